package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.OrderCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：HomeApi
 */

public class HomeApi extends ApiClient implements OrderCallbacks.OrderLoadCallback{
    @Override
    public void onOrderLoaded( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postJson("https://goods.example/out/home/getGoodsOpt", RequestCode.REQUEST_CODE_TAG_LIST, param, callback);
    }

    @Override
    public void onOrderPaid( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", "44");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/carousel/list", RequestCode.REQUEST_CODE_BANNER_LIST, param, callback);
    }

    @Override
    public void onOrderShipped( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", "43");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/carousel/list", RequestCode.REQUEST_CODE_RECOMMEND_LIST, param, callback);
    }

    @Override
    public void onOrdersLoaded( int optId, int requestInfoFragmentService,  ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            if (optId != 0) {
                param.put("opt_id", optId);
            }
            param.put("page", requestInfoFragmentService);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/goods/getComplexGoods", RequestCode.REQUEST_CODE_GOODS_LIST, param, callback);
    }

    @Override
    public void onOrderReceived( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/user/getInfo/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_USER_INFO, param, callback);
    }

    @Override
    public void onOrderCancelled( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/buy/bonuses/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_BUY_REWARD, param, callback);

    }

    @Override
    public void onOrderRefunded( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/share/appDownload/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_SHARE_H5, param, callback);
    }
}
