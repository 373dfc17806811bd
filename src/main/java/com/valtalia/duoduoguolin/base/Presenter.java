package com.valtalia.duoduoguolin.base;

/**
 * 页面持有的 Presenter
 */
public interface Presenter {

    /**
     * 页面销毁时放开对页面的引用
     */
    void detachView();
}
