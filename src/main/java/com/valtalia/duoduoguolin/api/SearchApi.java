/*
 * Searches goods by keyword. The caller's text is put under keyWord and posted with postJson under
 * the search request code.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.SearchCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：SearchApi
 */

public class SearchApi extends ApiClient implements SearchCallbacks.SearchLoadCallback{
    @Override
    public void onSearchLoaded( String requestValue,  ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // A JSONException is only logged, so the search is still sent even if the keyword
            // could not be added.
            param.put("keyWord", requestValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson("https://goods.example/out/data/getKeywordGoods", RequestCode.REQUEST_CODE_SEARCH, param, callback);
    }
}
