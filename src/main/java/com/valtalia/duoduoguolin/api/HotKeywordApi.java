package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks;

import org.json.JSONObject;

/**
 * Api客户端：HotKeywordApi
 */

public class HotKeywordApi extends ApiClient implements LoginCallbacks.LoginLoadCallback{
    @Override
    public void onLoginLoaded( ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postJson("https://goods.example/out/data/getHotKeyword", RequestCode.REQUEST_CODE_SEARCH_HOT, param, callback);
    }
}
