/*
 * Drives the login screen: it fetches the switch config and performs either code-based or visitor
 * login through a LoginApi instance, passing itself as the listener. Replies are forwarded by
 * RequestCode to the matching view callback while the view is attached, and failures stop in
 * onRequestFailed.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.LoginApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks.LoginLoadCallback;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks.LoginRequestCallback;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks.LoginView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 登录界面
 */
public class LoginPresenter extends BaseViewPresenter<LoginRequestCallback> implements LoginView {

    private LoginLoadCallback model;

    public LoginPresenter(@NonNull LoginRequestCallback view) {
        super(view);
        model = new LoginApi();
    }

    @Override
    public void loadSwitchConfig() {
        model.loadSwitchConfig(this);
    }

    /**
     * The code and the invite code are forwarded unchanged; nothing here validates them.
     */
    @Override
    public void loginWithWechatCode(String code, String inviteCode) {
        model.loginWithWechatCode(code, inviteCode, this);
    }

    /**
     * Visitor login takes only the invite code, and its reply is routed to onVisitorLoginResult.
     */
    @Override
    public void loginAsVisitor(String inviteCode) {
        model.loginAsVisitor(inviteCode, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Codes outside these three are ignored, as are replies that arrive after detachment.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_VISIBLE_CONFIG:
                    getView().onSwitchConfigResult(call, response, result);
                    break;
                case REQUEST_CODE_LOGIN_WEIXIN:
                    getView().onWechatLoginResult(call, response, result);
                    break;
                case REQUEST_CODE_LOGIN_VISITOR:
                    getView().onVisitorLoginResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed login or config request produces no view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
