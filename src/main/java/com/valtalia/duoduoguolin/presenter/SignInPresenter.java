/*
 * Handles sign-in. One method submits a sign-in and the other fetches sign-in status, both through
 * a SignInApiImpl instance with this presenter as the listener. Replies are told apart by
 * RequestCode and sent to onSignInResult or onSignInInfoResult while the view is attached.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.SignInApiImpl;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.SignInCallbacks.SignInLoadCallback;
import com.valtalia.duoduoguolin.mvp.SignInCallbacks.SignInRequestCallback;
import com.valtalia.duoduoguolin.mvp.SignInCallbacks.SignInView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 签到
 */
public class SignInPresenter extends BaseViewPresenter<SignInRequestCallback> implements SignInView {

    private SignInLoadCallback model;

    public SignInPresenter(@NonNull SignInRequestCallback view) {
        super(view);
        model = new SignInApiImpl();
    }

    /**
     * Submitting and loading are separate requests, and nothing here chains them. A view that
     * wants fresh status after signing in has to call loadSignInInfo itself.
     */
    @Override
    public void signIn() {
        model.signIn(this);
    }

    @Override
    public void loadSignInInfo() {
        model.loadSignInInfo(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Replies after detachment, or with any code other than these two, are dropped.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SIGN_IN_SUBMIT:
                    getView().onSignInResult(call, response, result);
                    break;
                case REQUEST_CODE_SIGN_IN_INFO:
                    getView().onSignInInfoResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failed sign-in or info requests produce no view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
