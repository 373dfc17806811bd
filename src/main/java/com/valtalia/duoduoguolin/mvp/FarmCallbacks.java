/*
 * Groups the three contracts for the farm screen's requests. FarmView is the presenter side that
 * the screen calls, with no-argument requests plus detachView from Presenter. FarmLoadCallback
 * repeats each request with a ResponseCallback for the layer that performs it. FarmRequestCallback
 * receives each outcome as the okhttp Call, Response and a String data. Requests and results pair
 * by meaning rather than by exact name, for example water with onWateringResult and claimWaterDrop
 * with onWaterDropResult.
 */
package com.valtalia.duoduoguolin.mvp;

import java.util.ArrayList;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class FarmCallbacks {

    public interface FarmLoadCallback {
        void loadSwitchConfig(ResponseCallback callback);

        /**
         * collectApple is the only farm request with an argument, a list of String ids.
         */
        void collectApple(ArrayList<String> ids, ResponseCallback callback);

        void loadShareInfo(ResponseCallback callback);

        void claimNewUserReward(ResponseCallback callback);

        void loadUserInfo(ResponseCallback callback);

        void loadAssets(ResponseCallback callback);

        void loadCountDown(ResponseCallback callback);

        void claimRedPocket(ResponseCallback callback);

        void claimWaterDrop(ResponseCallback callback);

        void loadWaterDropCount(ResponseCallback callback);

        void loadApple(ResponseCallback callback);

        void water(ResponseCallback callback);
    }

    public interface FarmView extends ActivityPresenter {
        void loadSwitchConfig();

        void collectApple(ArrayList<String> ids);

        void loadShareInfo();

        void claimNewUserReward();

        void loadUserInfo();

        void loadAssets();

        void loadCountDown();

        void claimRedPocket();

        void claimWaterDrop();

        void loadWaterDropCount();

        void loadApple();

        void water();
    }

    /**
     * Twelve results, one for each of the twelve requests in FarmView; each carries the okhttp
     * Call and Response alongside the String data.
     */
    public interface FarmRequestCallback extends ActivityView {
        void onSwitchConfigResult(Call call, Response response, String data);

        void onShareInfoResult(Call call, Response response, String data);

        void onNewUserRewardResult(Call call, Response response, String data);

        void onUserInfoResult(Call call, Response response, String data);

        void onAssetsResult(Call call, Response response, String data);

        void onCountDownResult(Call call, Response response, String data);

        void onRedPocketResult(Call call, Response response, String data);

        void onWaterDropResult(Call call, Response response, String data);

        void onWaterDropCountResult(Call call, Response response, String data);

        void onAppleResult(Call call, Response response, String data);

        void onWateringResult(Call call, Response response, String data);

        void onCollectAppleResult(Call call, Response response, String data);
    }

}
