/*
 * Requests the user's friend or recruit information with one POST of an empty JSON body, handing
 * the caller's callback to the inherited postWithToken helper.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.FriendsCallbacks;

import org.json.JSONObject;

/**
 * Api客户端：FriendsApi（好友）
 */

public class FriendsApi extends ApiClient implements FriendsCallbacks.FriendsLoadCallback{
    @Override
    public void loadFriends(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        postWithToken("https://api.example/app/api/io64/getRecruitInfo/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_FRIENDS_INFO, param, callback);
    }
}
