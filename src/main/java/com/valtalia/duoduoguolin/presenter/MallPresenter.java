/*
 * Backs the home screen. Seven request methods forward to a MallApi instance, each passing this
 * presenter as the listener, and onRequestSuccess dispatches the replies to the view by
 * RequestCode. The same view therefore receives tag, banner, recommendation, paged goods, user,
 * buy-reward and share results. Each arrives as a raw string with its call and response, and only
 * while isViewAttached() is true.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.MallApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.MallCallbacks.MallLoadCallback;
import com.valtalia.duoduoguolin.mvp.MallCallbacks.MallRequestCallback;
import com.valtalia.duoduoguolin.mvp.MallCallbacks.MallView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 首页
 */
public class MallPresenter extends BaseViewPresenter<MallRequestCallback> implements MallView {

    /**
     * A single MallApi instance, created in the constructor and shared by all seven request
     * methods.
     */
    private MallLoadCallback model;

    public MallPresenter(@NonNull MallRequestCallback view) {
        super(view);
        model = new MallApi();
    }

    @Override
    public void loadTags() {
        model.loadTags(this);
    }

    @Override
    public void loadBanner() {
        model.loadBanner(this);
    }

    @Override
    public void loadRecommend() {
        model.loadRecommend(this);
    }

    /**
     * optId and page are forwarded unchanged; the reply comes back as REQUEST_CODE_GOODS_LIST and
     * reaches onGoodsResult.
     */
    @Override
    public void loadGoods(int optId, int page) {
        model.loadGoods(optId, page, this);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo(this);
    }

    @Override
    public void claimBuyReward() {
        model.claimBuyReward(this);
    }

    @Override
    public void loadShareInfo() {
        model.loadShareInfo(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Eight codes are handled for seven request methods: a REQUEST_CODE_REWARD_VIDEO reply
        // also goes to onRewardVideoResult. A reply with an unlisted code, or one arriving after
        // detachment, is dropped.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_TAG_LIST:
                    getView().onTagsResult(call, response, result);
                    break;
                case REQUEST_CODE_BANNER_LIST:
                    getView().onBannerResult(call, response, result);
                    break;
                case REQUEST_CODE_RECOMMEND_LIST:
                    getView().onRecommendResult(call, response, result);
                    break;
                case REQUEST_CODE_GOODS_LIST:
                    getView().onGoodsResult(call, response, result);
                    break;
                case REQUEST_CODE_USER_INFO:
                    getView().onUserInfoResult(call, response, result);
                    break;
                case REQUEST_CODE_BUY_REWARD:
                    getView().onBuyRewardResult(call, response, result);
                    break;
                case REQUEST_CODE_REWARD_VIDEO:
                    getView().onRewardVideoResult(call, response, result);
                    break;
                case REQUEST_CODE_SHARE_H5:
                    getView().onShareInfoResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed request of any kind ends here without notifying the view.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
