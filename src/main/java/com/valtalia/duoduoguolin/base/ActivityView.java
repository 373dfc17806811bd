package com.valtalia.duoduoguolin.base;

/**
 * Presenter 回报结果的页面接口（各 *RequestCallback 接口继承它）
 */
public interface ActivityView {
}
