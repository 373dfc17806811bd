/*
 * Loads one page of a shop's goods list by posting mallId and the page number to the goods host
 * through postJson.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.ShopCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：ShopApi
 */

public class ShopApi extends ApiClient implements ShopCallbacks.ShopLoadCallback{
    @Override
    public void loadShopGoods(String mallId, int page, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // mallId is sent as a string and page as a number. If either put fails, the error is
            // only printed and the request is still sent.
            param.put("mallId", mallId);
            param.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/shop/getShopGoodsList", RequestCode.REQUEST_CODE_SHOP_GOODS_LIST, param, callback);
    }
}
