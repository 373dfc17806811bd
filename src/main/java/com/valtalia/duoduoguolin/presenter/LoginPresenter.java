package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.LoginApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.CartCallbacks.CartLoadCallback;
import com.valtalia.duoduoguolin.mvp.CartCallbacks.CartRequestCallback;
import com.valtalia.duoduoguolin.mvp.CartCallbacks.CartView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 登录界面
 */
public class LoginPresenter extends BaseViewPresenter<CartRequestCallback> implements CartView {

    private CartLoadCallback model;

    public LoginPresenter(@NonNull CartRequestCallback view) {
        super(view);
        model = new LoginApi();
    }

    @Override
    public void showCart() {
        model.onCartLoaded(this);
    }

    @Override
    public void showCartItemUpdate(String productId, String value) {
        model.onCartItemUpdated(productId, value, this);
    }

    @Override
    public void showCartItem(String productId) {
        model.onCartItemLoaded(productId, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_VISIBLE_CONFIG:
                    getView().onCartSuccess(call, response, result);
                    break;
                case REQUEST_CODE_LOGIN_WEIXIN:
                    getView().onCartFailure(call, response, result);
                    break;
                case REQUEST_CODE_LOGIN_VISITOR:
                    getView().onCartError(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {
        isViewAttached();
    }
}
