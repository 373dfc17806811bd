/*
 * Loads one page of a sub-list chosen by its display title. The page number goes into the body,
 * and the title picks both the endpoint and the request code passed to postJson.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.ListCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：ItemListApi（子列表）
 */

public class ItemListApi extends ApiClient implements ListCallbacks.ListLoadCallback{

    @Override
    public void onListLoaded(String title, int page, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The title must match one of these labels exactly. Any other title sends no request, so
        // the callback hears nothing from this call. A null title throws NullPointerException from
        // the string switch.
        switch (title) {
            case "9.9":
                postJson("https://goods.example/out/goods/get99Goods", RequestCode.REQUEST_CODE_ITEM_GOODS_LIST, param, callback);
                break;
            case "必团":
                postJson("https://goods.example/out/goods/getGroupGoods", RequestCode.REQUEST_CODE_ITEM_GOODS_LIST, param, callback);
                break;
            case "每日好店":
                // This is the only title routed to a shop list, so it is the only one whose reply
                // arrives under REQUEST_CODE_ITEM_SHOP_LIST; every other title uses the goods list
                // code.
                postJson("https://goods.example/out/shop/getDayShop", RequestCode.REQUEST_CODE_ITEM_SHOP_LIST, param, callback);
                break;
            case "爆款":
                postJson("https://goods.example/out/goods/getHotGoods", RequestCode.REQUEST_CODE_ITEM_GOODS_LIST, param, callback);
                break;
            case "品牌清仓":
                postJson("https://goods.example/out/goods/getClearanceGoods", RequestCode.REQUEST_CODE_ITEM_GOODS_LIST, param, callback);
                break;
            case "暖心":
                postJson("https://goods.example/out/goods/getWarmGoods", RequestCode.REQUEST_CODE_ITEM_GOODS_LIST, param, callback);
                break;
        }

    }
}
