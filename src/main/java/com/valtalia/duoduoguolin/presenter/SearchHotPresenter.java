/*
 * Fetches the hot search keywords through a HotKeywordApi instance, with this presenter as the
 * listener, and passes a successful reply to the view's onHotKeywordsResult if the view is still
 * attached.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.HotKeywordApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.HotKeywordCallbacks.HotKeywordLoadCallback;
import com.valtalia.duoduoguolin.mvp.HotKeywordCallbacks.HotKeywordRequestCallback;
import com.valtalia.duoduoguolin.mvp.HotKeywordCallbacks.HotKeywordView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 热门搜索
 */
public class SearchHotPresenter extends BaseViewPresenter<HotKeywordRequestCallback> implements HotKeywordView {

    /**
     * Created once in the constructor; the presenter never swaps it.
     */
    private HotKeywordLoadCallback model;

    public SearchHotPresenter(@NonNull HotKeywordRequestCallback view) {
        super(view);
        model = new HotKeywordApi();
    }

    @Override
    public void loadHotKeywords() {
        model.loadHotKeywords(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Only REQUEST_CODE_SEARCH_HOT is forwarded; anything else, or a reply after detachment,
        // is discarded.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH_HOT:
                    getView().onHotKeywordsResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed keyword load produces no view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
