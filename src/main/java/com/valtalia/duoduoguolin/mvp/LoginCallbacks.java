package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public final class LoginCallbacks {

    public interface LoginLoadCallback {
        void onLoginLoaded(ResponseCallback callback);
    }

    public interface LoginView extends ActivityPresenter {
        void showLogin();
    }

    public interface LoginRequestCallback extends ActivityView {
        void onLoginSuccess(Call call, Response response, String data);
    }

}
