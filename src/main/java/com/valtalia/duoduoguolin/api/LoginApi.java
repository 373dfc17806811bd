/*
 * Logs the user in either with an authorization code or as a visitor, and also fetches the switch
 * config. Both login methods build the same base body of product id, machine serial id and channel
 * id. Each adds the invite code only when one is present and sends the body through postForToken.
 * The two differ only in the code field, the endpoint and the request code.
 */
package com.valtalia.duoduoguolin.api;

import android.text.TextUtils;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.LoginCallbacks;
import com.valtalia.duoduoguolin.utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：LoginApi
 */

public class LoginApi extends ApiClient implements LoginCallbacks.LoginLoadCallback{
    @Override
    public void loadSwitchConfig(ResponseCallback callback) {
        postWithProduct("https://api.example/app/switch/config", RequestCode.REQUEST_CODE_VISIBLE_CONFIG, callback);
    }

    @Override
    public void loginWithWechatCode(String code, String invite, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // productId goes out as the string "90" while channelId is the integer 1, so the two
            // fields have different JSON types.
            param.put("productId", "90");
            // Helper.getSerialId reads from the context field inherited from ApiClient.
            param.put("machineId", Helper.getSerialId(context));
            param.put("channelId", 1);
            param.put("code", code);

            // TextUtils.isEmpty is true for both null and the empty string, so in either case
            // inviteCode is left out of the body rather than sent blank.
            if (!TextUtils.isEmpty(invite)) {
                param.put("inviteCode", invite);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postForToken("https://api.example/app/token/wxAuth", RequestCode.REQUEST_CODE_LOGIN_WEIXIN, param, callback);
    }

    @Override
    public void loginAsVisitor(String invite, ResponseCallback callback) {
        // The body is the same as in the code login, minus the code field.
        JSONObject param = new JSONObject();
        try {
            param.put("productId", "90");
            param.put("machineId", Helper.getSerialId(context));
            param.put("channelId", 1);
            if (!TextUtils.isEmpty(invite)) {
                param.put("inviteCode", invite);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postForToken("https://api.example/app/token/noAuth", RequestCode.REQUEST_CODE_LOGIN_VISITOR, param, callback);
    }
}
