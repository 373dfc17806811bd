/*
 * Loads a paged list for the goods-and-shop list screen through an ItemListApi instance, with this
 * presenter as the listener. Replies are split by RequestCode: goods-list replies go to
 * onListSuccess and shop-list replies go to onShopListSuccess.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.ItemListApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.ListCallbacks.ListLoadCallback;
import com.valtalia.duoduoguolin.mvp.ListCallbacks.ListRequestCallback;
import com.valtalia.duoduoguolin.mvp.ListCallbacks.ListView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 商品列表与店铺列表
 */
public class ItemListPresenter extends BaseViewPresenter<ListRequestCallback> implements ListView {

    private ListLoadCallback model;

    public ItemListPresenter(@NonNull ListRequestCallback view) {
        super(view);
        model = new ItemListApi();
    }

    /**
     * One call covers both kinds of list, and title and page pass through unchanged. The
     * RequestCode the model attaches to the reply decides which view callback fires.
     */
    @Override
    public void showList(String title, int page) {
        model.onListLoaded(title, page, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // A reply after detachment, or with any other code, reaches neither callback.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_ITEM_GOODS_LIST:
                    getView().onListSuccess(call, response, result);
                    break;
                case REQUEST_CODE_ITEM_SHOP_LIST:
                    getView().onShopListSuccess(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failed page loads reach no view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
