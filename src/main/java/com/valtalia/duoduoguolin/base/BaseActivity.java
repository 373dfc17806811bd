/*
 * Base class for screens. onCreate fixes the setup order: layout, presenter, views, data, intent
 * handling, then events. onDestroy dismisses the loading popup and detaches the presenter.
 * Subclasses supply the layout and the init steps. The presenter comes from newPresenter unless
 * createPresenter is overridden, and it is null when neither is.
 */
package com.valtalia.duoduoguolin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valtalia.duoduoguolin.popup.LoadingPopup;

/**
 * 页面基类：布局、Presenter、初始化顺序与加载框
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private Presenter presenter;
    private LoadingPopup loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that findViewById calls in initView find their views.
        setContentView(getLayoutId(savedInstanceState));
        // The presenter is created before initView and initData so that both can use getPresenter.
        presenter = createPresenter();
        initView();
        initData();
        // Runs after initData, so the intent handling can rely on whatever initData set up. By
        // default it does nothing.
        handleIntent(getIntent());
        initEvent();
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected void handleIntent(Intent intent) {
    }

    public Presenter createPresenter() {
        return newPresenter();
    }

    public Presenter newPresenter() {
        return null;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Creates a LoadingPopup only when none exists, so repeated calls leave a single popup.
     */
    public void showLoadingDialog() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopup(this);
        }
    }

    /**
     * Clears the reference so that the next showLoadingDialog builds a new popup. When no popup
     * exists, this does nothing.
     */
    public void dismissLoadingDialog() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Both steps run before super.onDestroy. Once the presenter is detached, later network
        // callbacks find no view attached.
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
