/*
 * Fetches the hot search keywords with a single postJson call carrying an empty JSON body, tagged
 * with the search-hot request code and answered through the caller's callback.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.HotKeywordCallbacks;

import org.json.JSONObject;

/**
 * Api客户端：HotKeywordApi
 */

public class HotKeywordApi extends ApiClient implements HotKeywordCallbacks.HotKeywordLoadCallback{
    @Override
    public void loadHotKeywords(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postJson("https://goods.example/out/data/getHotKeyword", RequestCode.REQUEST_CODE_SEARCH_HOT, param, callback);
    }
}
