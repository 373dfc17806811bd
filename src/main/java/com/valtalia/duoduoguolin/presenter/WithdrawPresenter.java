/*
 * Submits a withdrawal through a WithdrawApiImpl instance, with this presenter as the listener.
 * The outcome goes to the view's onWithdrawResult for both success and failure while the view is
 * attached.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.WithdrawApiImpl;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.WithdrawCallbacks.WithdrawLoadCallback;
import com.valtalia.duoduoguolin.mvp.WithdrawCallbacks.WithdrawRequestCallback;
import com.valtalia.duoduoguolin.mvp.WithdrawCallbacks.WithdrawView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 申请提现
 */
public class WithdrawPresenter extends BaseViewPresenter<WithdrawRequestCallback> implements WithdrawView {

    private WithdrawLoadCallback model;

    public WithdrawPresenter(@NonNull WithdrawRequestCallback view) {
        super(view);
        model = new WithdrawApiImpl();
    }

    /**
     * The amount is forwarded unchanged; its unit and range are not checked here.
     */
    @Override
    public void withdraw(int amount) {
        model.withdraw(amount, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_WITHDRAW_APPLY:
                    getView().onWithdrawResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failure reuses onWithdrawResult with a null response and result, so that callback receives
     * nulls on failure and must handle them.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {
        if (isViewAttached()) {
            getView().onWithdrawResult(call, null, null);
        }
    }
}
