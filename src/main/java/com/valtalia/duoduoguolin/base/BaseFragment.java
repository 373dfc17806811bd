/*
 * Base class for fragments. onCreateView builds the root through createView, runs initViews,
 * initView and initData in that order, and then returns the root. Clicks are routed to
 * onViewClick. The presenter is created on the first getPresenter call and detached in onDestroy
 * if it was ever created.
 */
package com.valtalia.duoduoguolin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：布局、初始化顺序与 Presenter（第一次取用时创建）
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(inflater, container, savedInstanceState);
        // The root is passed in because getView() still returns null inside onCreateView.
        initViews(root);
        initView();
        initData();
        return root;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews(View root);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onViewClick(View view);

    public abstract Presenter createPresenter();

    /**
     * createPresenter runs on the first call. If it returns null, the next call tries again.
     */
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * getActivity is null while the fragment is not attached, so both host getters can return null
     * then.
     */
    public Context getHostContext() {
        return getActivity();
    }

    /**
     * Only a BaseActivity host owns the loading popup. With any other host, or with no host, this
     * does nothing.
     */
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
