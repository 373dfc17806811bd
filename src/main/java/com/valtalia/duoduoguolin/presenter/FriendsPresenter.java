/*
 * Routes the friends-list request to a FriendsApi instance, passing itself as the listener, and
 * forwards a successful reply to the view's onFriendsResult while the view is attached.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.FriendsApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.FriendsCallbacks.FriendsLoadCallback;
import com.valtalia.duoduoguolin.mvp.FriendsCallbacks.FriendsRequestCallback;
import com.valtalia.duoduoguolin.mvp.FriendsCallbacks.FriendsView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 好友信息
 */
public class FriendsPresenter extends BaseViewPresenter<FriendsRequestCallback> implements FriendsView {

    private FriendsLoadCallback model;

    public FriendsPresenter(@NonNull FriendsRequestCallback view) {
        super(view);
        // The model is built here once and shared by every loadFriends call.
        model = new FriendsApi();
    }

    @Override
    public void loadFriends() {
        model.loadFriends(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Only REQUEST_CODE_FRIENDS_INFO is handled; any other code, or a reply after detachment,
        // is discarded.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_FRIENDS_INFO:
                    getView().onFriendsResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed load produces no view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
