package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.FriendsApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.ViewCallbacks.ViewLoadCallback;
import com.valtalia.duoduoguolin.mvp.ViewCallbacks.ViewRequestCallback;
import com.valtalia.duoduoguolin.mvp.ViewCallbacks.ViewView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 好友信息
 */
public class FriendsPresenter extends BaseViewPresenter<ViewRequestCallback> implements ViewView {

    private ViewLoadCallback model;

    public FriendsPresenter(@NonNull ViewRequestCallback view) {
        super(view);
        model = new FriendsApi();
    }

    @Override
    public void refreshView() {
        model.onViewLoaded(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_FRIENDS_INFO:
                    getView().onViewSuccess(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
