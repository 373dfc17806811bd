/*
 * Goods-detail contract: GoodsDetailView holds the screen's three requests, two of them keyed by a
 * goodsId String. GoodsDetailLoadCallback repeats them with a ResponseCallback, and
 * GoodsDetailRequestCallback receives the results as Call, Response and String data.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailCallbacks {

    public interface GoodsDetailLoadCallback {
        void claimBuyReward(ResponseCallback callback);

        void loadGoodsDetail(String goodsId, ResponseCallback callback);

        void loadPromotionUrl(String goodsId, ResponseCallback callback);
    }

    public interface GoodsDetailView extends ActivityPresenter {
        void claimBuyReward();

        void loadGoodsDetail(String goodsId);

        void loadPromotionUrl(String goodsId);
    }

    /**
     * Declares four results for three requests: onRewardVideoResult has no matching request in the
     * other two interfaces.
     */
    public interface GoodsDetailRequestCallback extends ActivityView {
        void onGoodsDetailResult(Call call, Response response, String data);

        void onPromotionUrlResult(Call call, Response response, String data);

        void onBuyRewardResult(Call call, Response response, String data);

        void onRewardVideoResult(Call call, Response response, String data);
    }

}
