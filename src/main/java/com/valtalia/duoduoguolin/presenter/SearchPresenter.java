/*
 * Runs a keyword search through a SearchApi instance, passing itself as the listener, and forwards
 * a successful reply to the view's onSearchSuccess while the view is attached.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.SearchApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.SearchCallbacks.SearchLoadCallback;
import com.valtalia.duoduoguolin.mvp.SearchCallbacks.SearchRequestCallback;
import com.valtalia.duoduoguolin.mvp.SearchCallbacks.SearchView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 搜索
 */
public class SearchPresenter extends BaseViewPresenter<SearchRequestCallback> implements SearchView {

    private SearchLoadCallback model;

    public SearchPresenter(@NonNull SearchRequestCallback view) {
        super(view);
        model = new SearchApi();
    }

    /**
     * The keyword is forwarded as given; empty or null keywords are not filtered here.
     */
    @Override
    public void showSearchResult(String keyword) {
        model.onSearchLoaded(keyword, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Only REQUEST_CODE_SEARCH reaches the view; other codes, and replies after detachment,
        // are dropped.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                    getView().onSearchSuccess(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed search ends here without a view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
