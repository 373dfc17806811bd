/*
 * Presenter that holds its view until detachView clears it. It is also the ResponseCallback for
 * its requests, so callbacks arriving on network threads should check isViewAttached first.
 */
package com.valtalia.duoduoguolin.base;

/**
 * Presenter 基类：持有页面，页面销毁后不再回报
 */
public abstract class BaseViewPresenter<V> implements Presenter, ResponseCallback {

    /**
     * Marked volatile so that a detach on the main thread is seen by OkHttp's callback threads.
     */
    private volatile V view;

    public BaseViewPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
