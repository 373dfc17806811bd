/*
 * Loads one page of a shop's goods through a ShopApi instance, with this presenter as the
 * listener, and hands a successful reply to onShopGoodsResult while the view is attached.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.ShopApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.ShopCallbacks.ShopLoadCallback;
import com.valtalia.duoduoguolin.mvp.ShopCallbacks.ShopRequestCallback;
import com.valtalia.duoduoguolin.mvp.ShopCallbacks.ShopView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 店铺商品列表
 */
public class ShopPresenter extends BaseViewPresenter<ShopRequestCallback> implements ShopView {

    private ShopLoadCallback model;

    public ShopPresenter(@NonNull ShopRequestCallback view) {
        super(view);
        model = new ShopApi();
    }

    /**
     * mallId and page go to the model unchanged; no bounds or null checks are made here.
     */
    @Override
    public void loadShopGoods(String mallId, int page) {
        model.loadShopGoods(mallId, page, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Other codes, and replies after detachment, are ignored.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SHOP_GOODS_LIST:
                    getView().onShopGoodsResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed page load produces no view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
