/*
 * Connects the orchard-watering screen to its network layer. Each request method forwards straight
 * to one TaskApi instance and passes this presenter as the listener, so every reply comes back
 * through onRequestSuccess or onRequestFailed. onRequestSuccess maps the RequestCode of the
 * finished request to the matching view callback and passes the call, response and raw result
 * string on unchanged. Nothing is parsed or cached here: the only state is the view held by
 * BaseViewPresenter and the model created in the constructor.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.TaskApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.FarmCallbacks.FarmLoadCallback;
import com.valtalia.duoduoguolin.mvp.FarmCallbacks.FarmRequestCallback;
import com.valtalia.duoduoguolin.mvp.FarmCallbacks.FarmView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 果园浇水
 */
public class FarmPresenter extends BaseViewPresenter<FarmRequestCallback> implements FarmView {

    /**
     * Created once in the constructor and never replaced; all twelve request methods share this
     * one instance.
     */
    private FarmLoadCallback model;

    /**
     * Hands the view to the base class, where getView() and isViewAttached() read it later; no
     * request is started during construction.
     */
    public FarmPresenter(@NonNull FarmRequestCallback view) {
        super(view);
        model = new TaskApi();
    }

    @Override
    public void loadSwitchConfig() {
        model.loadSwitchConfig(this);
    }

    @Override
    public void loadShareInfo() {
        model.loadShareInfo(this);
    }

    @Override
    public void claimNewUserReward() {
        model.claimNewUserReward(this);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo(this);
    }

    @Override
    public void loadAssets() {
        model.loadAssets(this);
    }

    @Override
    public void loadCountDown() {
        model.loadCountDown(this);
    }

    @Override
    public void claimRedPocket() {
        model.claimRedPocket(this);
    }

    @Override
    public void claimWaterDrop() {
        model.claimWaterDrop(this);
    }

    @Override
    public void loadWaterDropCount() {
        model.loadWaterDropCount(this);
    }

    @Override
    public void loadApple() {
        model.loadApple(this);
    }

    @Override
    public void water() {
        model.water(this);
    }

    /**
     * The id list goes to the model as given; an empty or null list is not checked here, so its
     * handling rests with the model.
     */
    @Override
    public void collectApple(ArrayList<String> ids) {
        model.collectApple(ids, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Replies that arrive after the view has been detached are dropped, and request codes not
        // listed below are ignored too. For example, a reply tagged REQUEST_CODE_WATERING reaches
        // onWateringResult, while one tagged REQUEST_CODE_EXCHANGE matches no case and has no
        // effect.
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_VISIBLE_CONFIG:
                    getView().onSwitchConfigResult(call, response, result);
                    break;
                case REQUEST_CODE_SHARE_H5:
                    getView().onShareInfoResult(call, response, result);
                    break;
                case REQUEST_CODE_SPECIAL_REWARD:
                    getView().onNewUserRewardResult(call, response, result);
                    break;
                case REQUEST_CODE_USER_INFO:
                    getView().onUserInfoResult(call, response, result);
                    break;
                case REQUEST_CODE_ACCOUNT_ASSETS:
                    getView().onAssetsResult(call, response, result);
                    break;
                case REQUEST_CODE_COUNT_DOWN_INFO:
                    getView().onCountDownResult(call, response, result);
                    break;
                case REQUEST_CODE_ACHIEVE_RED_POCKET:
                    getView().onRedPocketResult(call, response, result);
                    break;
                case REQUEST_CODE_ACHIEVE_WATER_DROP:
                    getView().onWaterDropResult(call, response, result);
                    break;
                case REQUEST_CODE_WATER_DROP_COUNT:
                    getView().onWaterDropCountResult(call, response, result);
                    break;
                case REQUEST_CODE_APPLE_COUNT:
                    getView().onAppleResult(call, response, result);
                    break;
                case REQUEST_CODE_WATERING:
                    getView().onWateringResult(call, response, result);
                    break;
                case REQUEST_CODE_ACHIEVE_WATERING_APPLE:
                    getView().onCollectAppleResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failed requests end here, and none of the twelve requests produces a view callback on
     * failure.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
