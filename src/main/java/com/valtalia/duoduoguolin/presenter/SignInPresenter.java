package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.SignInApiImpl;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.ShareCallbacks.ShareLoadCallback;
import com.valtalia.duoduoguolin.mvp.ShareCallbacks.ShareRequestCallback;
import com.valtalia.duoduoguolin.mvp.ShareCallbacks.ShareView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 签到
 */
public class SignInPresenter extends BaseViewPresenter<ShareRequestCallback> implements ShareView {

    private ShareLoadCallback model;

    public SignInPresenter(@NonNull ShareRequestCallback view) {
        super(view);
        model = new SignInApiImpl();
    }

    @Override
    public void showShare() {
        model.onShareLoaded(this);
    }

    @Override
    public void showShareRecorded() {
        model.onShareRecorded(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SIGN_IN_SUBMIT:
                    getView().onShareSuccess(call, response, result);
                    break;
                case REQUEST_CODE_SIGN_IN_INFO:
                    getView().onShareFailure(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
