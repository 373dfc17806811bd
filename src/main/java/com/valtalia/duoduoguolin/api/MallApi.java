/*
 * Gathers the data for the mall home screen. Tags, the banner and recommend carousels and paged
 * goods come from the goods host via postJson. User info, the buy reward and share info go through
 * postWithToken. Each method builds its JSON body, sends one request under its own RequestCode and
 * leaves the reply to the caller's callback.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.MallCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：MallApi
 */

public class MallApi extends ApiClient implements MallCallbacks.MallLoadCallback{
    @Override
    public void loadTags(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postJson("https://goods.example/out/home/getGoodsOpt", RequestCode.REQUEST_CODE_TAG_LIST, param, callback);
    }

    @Override
    public void loadBanner(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // The banner and recommend loads post to the same carousel endpoint. Only this type
            // string ("44" here, "43" below) and the request code separate them.
            param.put("type", "44");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/carousel/list", RequestCode.REQUEST_CODE_BANNER_LIST, param, callback);
    }

    @Override
    public void loadRecommend(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", "43");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/carousel/list", RequestCode.REQUEST_CODE_RECOMMEND_LIST, param, callback);
    }

    @Override
    public void loadGoods(int optId, int page, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // An optId of 0 leaves opt_id out of the body. For example, optId 0 with page 2 sends
            // {"page":2}, while optId 5 with page 1 sends {"opt_id":5,"page":1}.
            if (optId != 0) {
                param.put("opt_id", optId);
            }
            param.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/goods/getComplexGoods", RequestCode.REQUEST_CODE_GOODS_LIST, param, callback);
    }

    @Override
    public void loadUserInfo(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        // This is the same user-info request that AccountApi and TaskApi make, under the same
        // request code.
        postWithToken("https://api.example/app/api/user/getInfo/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_USER_INFO, param, callback);
    }

    @Override
    public void claimBuyReward(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        // Identical to GoodsApi.claimBuyReward: an empty body, the same endpoint and the same
        // request code.
        postWithToken("https://api.example/app/api/buy/bonuses/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_BUY_REWARD, param, callback);

    }

    @Override
    public void loadShareInfo(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/share/appDownload/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_SHARE_H5, param, callback);
    }
}
