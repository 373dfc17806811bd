/*
 * Submits and queries sign-in through two POST calls inherited from ApiClient, each passing the
 * caller's ResponseCallback straight through. Both methods build the same seven-entry JSON body
 * keyed "1" to "7" and differ only in endpoint path and request code.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.SignInCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInApiImpl extends ApiClient implements SignInCallbacks.SignInLoadCallback {

    @Override
    public void signIn(ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the stack trace is printed and the request is still sent with the
        // entries added so far.
        try {
            jsonObject.put("1", 1629);
            jsonObject.put("2", 1630);
            jsonObject.put("3", 1631);
            jsonObject.put("4", 1632);
            jsonObject.put("5", 1633);
            jsonObject.put("6", 1634);
            jsonObject.put("7", 1635);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/sign/serialSign/YOUR_WECHAT_APP_ID/v=1.0.3_YOUR_OPEN_ID", RequestCode.REQUEST_CODE_SIGN_IN_SUBMIT, jsonObject, callback);
    }

    @Override
    public void loadSignInInfo(ResponseCallback callback) {
        // Same body as signIn; only the path and REQUEST_CODE_SIGN_IN_INFO differ, so the two
        // requests carry distinct codes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("1", 1629);
            jsonObject.put("2", 1630);
            jsonObject.put("3", 1631);
            jsonObject.put("4", 1632);
            jsonObject.put("5", 1633);
            jsonObject.put("6", 1634);
            jsonObject.put("7", 1635);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/sign/serialSignQuery/YOUR_WECHAT_APP_ID/v=1.0.3_YOUR_OPEN_ID", RequestCode.REQUEST_CODE_SIGN_IN_INFO, jsonObject, callback);
    }
}
