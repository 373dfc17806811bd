package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.WithdrawApiImpl;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.ScoreCallbacks.ScoreLoadCallback;
import com.valtalia.duoduoguolin.mvp.ScoreCallbacks.ScoreRequestCallback;
import com.valtalia.duoduoguolin.mvp.ScoreCallbacks.ScoreView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 申请提现
 */
public class WithdrawPresenter extends BaseViewPresenter<ScoreRequestCallback> implements ScoreView {

    private ScoreLoadCallback model;

    public WithdrawPresenter(@NonNull ScoreRequestCallback view) {
        super(view);
        model = new WithdrawApiImpl();
    }

    @Override
    public void showScore(int amount) {
        model.onScoreLoaded(amount, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_WITHDRAW_APPLY:
                    getView().onScoreSuccess(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {
        if (isViewAttached()) {
            getView().onScoreSuccess(call, null, null);
        }
    }
}
