/*
 * Drives the farm task screen: config, share info, user info and asset loads, plus countdown
 * queries, reward claims, water-drop counts, apple counts, watering and apple collection. Every
 * method builds a JSON body, often a bonusesTypeIds array of fixed ids, and makes one request
 * through postWithProduct or postWithToken. Some fixed ids recur across methods, so the countdown
 * query and the two timed claims are tied together and must be changed in step.
 */
package com.valtalia.duoduoguolin.api;

import java.util.ArrayList;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.FarmCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：TaskApi
 */

public class TaskApi extends ApiClient implements FarmCallbacks.FarmLoadCallback{
    @Override
    public void loadSwitchConfig(ResponseCallback callback) {
        // Posts no body; this is the same config request that AccountApi and LoginApi make.
        postWithProduct("https://api.example/app/switch/config", RequestCode.REQUEST_CODE_VISIBLE_CONFIG, callback);
    }

    @Override
    public void loadShareInfo(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        // This is the same share request as MallApi.loadShareInfo, under the same request code.
        postWithToken("https://api.example/app/api/share/appDownload/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_SHARE_H5, param, callback);
    }

    @Override
    public void claimNewUserReward(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            JSONArray jsonArr = new JSONArray();
            // This fixed id is sent as-is and is not used by any other method in this class.
            jsonArr.put(1667);
            param.put("bonusesTypeIds", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/task/newUserOfApp/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_SPECIAL_REWARD, param, callback);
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

    @Override
    public void loadCountDown(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // The countdown query asks about two ids at once. Each of them is also claimed on its
            // own, 1627 by claimWaterDrop and 1637 by claimRedPocket.
            JSONArray jsonArr = new JSONArray();
            jsonArr.put(1627);
            jsonArr.put(1637);
            param.put("bonusesTypeIds", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/config/queryOfApp/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_COUNT_DOWN_INFO, param, callback);
    }

    @Override
    public void claimRedPocket(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            JSONArray jsonArr = new JSONArray();
            jsonArr.put(1637);
            param.put("bonusesTypeIds", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // claimRedPocket and claimWaterDrop post to the same endpoint. The id in bonusesTypeIds
        // and the request code are their only differences, so each id must stay matched to its
        // request code.
        postWithToken("https://api.example/app/api/task/minute//WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_ACHIEVE_RED_POCKET, param, callback);
    }

    @Override
    public void claimWaterDrop(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            JSONArray jsonArr = new JSONArray();
            jsonArr.put(1627);
            param.put("bonusesTypeIds", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/task/minute//WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_ACHIEVE_WATER_DROP, param, callback);
    }

    @Override
    public void loadWaterDropCount(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // This body carries a single rightsId number rather than a bonusesTypeIds array.
            param.put("rightsId", 313);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/task/getBonusesNum/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_WATER_DROP_COUNT, param, callback);
    }

    @Override
    public void loadApple(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        // Sends an empty body; the apple count comes back through the callback under
        // REQUEST_CODE_APPLE_COUNT.
        postWithToken("https://api.example/app/api/io64/selectApple/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_APPLE_COUNT, param, callback);
    }

    @Override
    public void water(ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            JSONArray jsonArr = new JSONArray();
            // Watering sends an id of its own, separate from the two timed-claim ids above.
            jsonArr.put(1636);
            param.put("bonusesTypeIds", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/io64/taskConsume/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_WATERING, param, callback);
    }

    @Override
    public void collectApple(ArrayList<String> ids, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            JSONArray jsonArr = new JSONArray();
            // Ids are copied in list order. An empty list sends an empty ids array, and a null
            // list throws NullPointerException before any request is made.
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                jsonArr.put(id);
            }
            param.put("ids", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/io64/collectApple/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_ACHIEVE_WATERING_APPLE, param, callback);
    }
}
