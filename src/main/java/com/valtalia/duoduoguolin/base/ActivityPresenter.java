package com.valtalia.duoduoguolin.base;

/**
 * 页面调用的 Presenter 接口（各 *View 接口继承它）
 */
public interface ActivityPresenter extends Presenter {
}
