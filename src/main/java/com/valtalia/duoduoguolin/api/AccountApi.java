/*
 * Issues the account-related requests: the switch config, an exchange, user info and asset totals.
 * Each method fires one request through an inherited ApiClient helper and hands the caller's
 * ResponseCallback straight on, returning nothing itself.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.WalletCallbacks;

import org.json.JSONObject;

/**
 * Api客户端：AccountApi（账户信息）
 */

public class AccountApi extends ApiClient implements WalletCallbacks.WalletLoadCallback{
    @Override
    public void loadSwitchConfig(ResponseCallback callback) {
        // Unlike the other three methods, this request carries no JSON body; postWithProduct takes
        // only the address, the request code and the callback.
        postWithProduct("https://api.example/app/switch/config", RequestCode.REQUEST_CODE_VISIBLE_CONFIG, callback);
    }

    @Override
    public void exchange(ResponseCallback callback) {
        // An empty object is still built and passed, because postWithToken takes a body even when
        // the request needs no fields.
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/user/exchange/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_EXCHANGE, param, callback);
    }

    @Override
    public void loadUserInfo(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/user/getInfo/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_USER_INFO, param, callback);
    }

    @Override
    public void loadAssets(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/user/account/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_ACCOUNT_ASSETS, param, callback);
    }
}
