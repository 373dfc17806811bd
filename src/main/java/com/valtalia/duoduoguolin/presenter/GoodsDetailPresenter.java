/*
 * Serves the goods-detail screen. Three request methods forward to a GoodsApi instance with this
 * presenter as the listener. onRequestSuccess sends each reply to the view method that matches its
 * RequestCode, but only while the view is attached. Results pass through as raw strings together
 * with their call and response.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.GoodsApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.GoodsDetailCallbacks.GoodsDetailLoadCallback;
import com.valtalia.duoduoguolin.mvp.GoodsDetailCallbacks.GoodsDetailRequestCallback;
import com.valtalia.duoduoguolin.mvp.GoodsDetailCallbacks.GoodsDetailView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 商品详情
 */
public class GoodsDetailPresenter extends BaseViewPresenter<GoodsDetailRequestCallback> implements GoodsDetailView {

    private GoodsDetailLoadCallback model;

    public GoodsDetailPresenter(@NonNull GoodsDetailRequestCallback view) {
        super(view);
        model = new GoodsApi();
    }

    /**
     * The goods id is forwarded without checks; the promotion-URL reply comes back under its own
     * RequestCode and lands in onPromotionUrlResult.
     */
    @Override
    public void loadPromotionUrl(String goodsId) {
        model.loadPromotionUrl(goodsId, this);
    }

    /**
     * The same goods id is forwarded as given; a detail reply reaches onGoodsDetailResult.
     */
    @Override
    public void loadGoodsDetail(String goodsId) {
        model.loadGoodsDetail(goodsId, this);
    }

    @Override
    public void claimBuyReward() {
        model.claimBuyReward(this);
    }

    /**
     * Four codes are handled, one more than the request methods here: a REQUEST_CODE_REWARD_VIDEO
     * reply that reaches this presenter is forwarded to onRewardVideoResult. Other codes, and
     * replies after detachment, are ignored.
     */
    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_GOODS_DETAIL:
                    getView().onGoodsDetailResult(call, response, result);
                    break;
                case REQUEST_CODE_PINDUODUO_URL:
                    getView().onPromotionUrlResult(call, response, result);
                    break;
                case REQUEST_CODE_BUY_REWARD:
                    getView().onBuyRewardResult(call, response, result);
                    break;
                case REQUEST_CODE_REWARD_VIDEO:
                    getView().onRewardVideoResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failures of any of these requests end here without a view callback.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
