/*
 * Backs the wallet screen: switch config, user info, assets and the exchange action all go through
 * one AccountApi instance with this presenter as the listener. onRequestSuccess maps each reply's
 * RequestCode to the matching view callback while the view is attached, passing the call, response
 * and raw result on unchanged.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.AccountApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.WalletCallbacks.WalletLoadCallback;
import com.valtalia.duoduoguolin.mvp.WalletCallbacks.WalletRequestCallback;
import com.valtalia.duoduoguolin.mvp.WalletCallbacks.WalletView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 我的钱包
 */
public class WalletPresenter extends BaseViewPresenter<WalletRequestCallback> implements WalletView {

    private WalletLoadCallback model;

    public WalletPresenter(@NonNull WalletRequestCallback view) {
        super(view);
        model = new AccountApi();
    }

    @Override
    public void loadSwitchConfig() {
        model.loadSwitchConfig(this);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo(this);
    }

    @Override
    public void loadAssets() {
        model.loadAssets(this);
    }

    /**
     * Takes no arguments; its reply, tagged REQUEST_CODE_EXCHANGE, reaches onExchangeResult.
     */
    @Override
    public void exchange() {
        model.exchange(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // A reply after detachment, or one with a code outside these four, is dropped. For
        // example, REQUEST_CODE_WITHDRAW_APPLY arriving here calls nothing.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_VISIBLE_CONFIG:
                    getView().onSwitchConfigResult(call, response, result);
                    break;
                case REQUEST_CODE_USER_INFO:
                    getView().onUserInfoResult(call, response, result);
                    break;
                case REQUEST_CODE_ACCOUNT_ASSETS:
                    getView().onAssetsResult(call, response, result);
                    break;
                case REQUEST_CODE_EXCHANGE:
                    getView().onExchangeResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failures of all four requests end here without a view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
