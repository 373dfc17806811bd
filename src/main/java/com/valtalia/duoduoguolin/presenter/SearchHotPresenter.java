package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.HotKeywordApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks.LoginLoadCallback;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks.LoginRequestCallback;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks.LoginView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 热门搜索
 */
public class SearchHotPresenter extends BaseViewPresenter<LoginRequestCallback> implements LoginView {

    private LoginLoadCallback model;

    public SearchHotPresenter(@NonNull LoginRequestCallback view) {
        super(view);
        model = new HotKeywordApi();
    }

    @Override
    public void showLogin() {
        model.onLoginLoaded(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH_HOT:
                    getView().onLoginSuccess(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
