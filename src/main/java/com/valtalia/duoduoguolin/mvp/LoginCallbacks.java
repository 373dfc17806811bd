/*
 * Groups three interfaces for reading a switch configuration, visitor login with an invite code,
 * and loginWithWechatCode, which takes a code plus an invite code. LoginLoadCallback performs each
 * of these with a ResponseCallback, and LoginView is an ActivityPresenter exposing the same calls
 * without a callback. LoginRequestCallback is an ActivityView with one OkHttp result method per
 * operation.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public final class LoginCallbacks {

    public interface LoginLoadCallback {
        void loadSwitchConfig(ResponseCallback callback);

        void loginAsVisitor(String inviteCode, ResponseCallback callback);

        void loginWithWechatCode(String code, String inviteCode, ResponseCallback callback);
    }

    public interface LoginView extends ActivityPresenter {
        void loadSwitchConfig();

        void loginAsVisitor(String inviteCode);

        void loginWithWechatCode(String code, String inviteCode);
    }

    public interface LoginRequestCallback extends ActivityView {
        void onSwitchConfigResult(Call call, Response response, String data);

        void onWechatLoginResult(Call call, Response response, String data);

        void onVisitorLoginResult(Call call, Response response, String data);
    }

}
