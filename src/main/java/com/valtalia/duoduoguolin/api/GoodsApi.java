/*
 * Serves the goods detail screen. Two requests keyed by goodsId go to the goods host through
 * postJson, and a buy-reward claim goes through postWithToken with an empty body. Each call
 * returns at once, and results arrive only through the supplied callback.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.GoodsDetailCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：GoodsApi（商品详情）
 */

public class GoodsApi extends ApiClient implements GoodsDetailCallbacks.GoodsDetailLoadCallback{
    @Override
    public void loadGoodsDetail(String goodsId, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        // A JSONException here is only logged, so the request is still sent even if goodsId was
        // not added.
        try {
            param.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/goods/getGoodsDetail", RequestCode.REQUEST_CODE_GOODS_DETAIL, param, callback);
    }

    @Override
    public void loadPromotionUrl(String goodsId, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the same as in loadGoodsDetail; the endpoint and the request code are all
        // that set this request apart from it.
        postJson("https://goods.example/out/data/generateGoodsPromotionUrl", RequestCode.REQUEST_CODE_PINDUODUO_URL, param, callback);
    }

    @Override
    public void claimBuyReward(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/buy/bonuses/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_BUY_REWARD, param, callback);

    }
}
