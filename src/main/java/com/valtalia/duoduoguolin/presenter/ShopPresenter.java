package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.ShopApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.CouponCallbacks.CouponLoadCallback;
import com.valtalia.duoduoguolin.mvp.CouponCallbacks.CouponRequestCallback;
import com.valtalia.duoduoguolin.mvp.CouponCallbacks.CouponView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 店铺商品列表
 */
public class ShopPresenter extends BaseViewPresenter<CouponRequestCallback> implements CouponView {

    private CouponLoadCallback model;

    public ShopPresenter(@NonNull CouponRequestCallback view) {
        super(view);
        model = new ShopApi();
    }

    @Override
    public void showCoupons(String keyword, int type) {
        model.onCouponsLoaded(keyword, type, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_SHOP_GOODS_LIST:
                    getView().onCouponSuccess(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
