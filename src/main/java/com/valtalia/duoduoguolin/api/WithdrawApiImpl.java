/*
 * Sends a withdrawal request for the given amount as a one-field JSON body through the inherited
 * postWithToken, handing the caller's callback through unchanged.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.WithdrawCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApiImpl extends ApiClient implements WithdrawCallbacks.WithdrawLoadCallback {

    @Override
    public void withdraw(int amount, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // If the put fails, the trace is printed and an empty body is still posted.
        try {
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/user/withdrawOfApp/YOUR_WECHAT_APP_ID/v=1.0.3_YOUR_OPEN_ID", RequestCode.REQUEST_CODE_WITHDRAW_APPLY, jsonObject, callback);
    }
}
