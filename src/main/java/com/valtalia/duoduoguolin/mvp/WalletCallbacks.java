/*
 * Wallet contract: WalletView holds the four no-argument requests that the screen calls, and
 * WalletLoadCallback has the same four with a ResponseCallback. WalletRequestCallback has one
 * result per request, each given the okhttp Call, Response and String data.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class WalletCallbacks {

    public interface WalletLoadCallback {
        void loadSwitchConfig(ResponseCallback callback);

        void loadUserInfo(ResponseCallback callback);

        void loadAssets(ResponseCallback callback);

        /**
         * exchange sends no amount, so the amount is decided by the receiving side; AccountTest
         * sees all 0.02斤 of fruit become 0.02元.
         */
        void exchange(ResponseCallback callback);
    }

    public interface WalletView extends ActivityPresenter {
        void loadSwitchConfig();

        void loadUserInfo();

        void loadAssets();

        void exchange();
    }

    public interface WalletRequestCallback extends ActivityView {
        void onSwitchConfigResult(Call call, Response response, String data);

        void onUserInfoResult(Call call, Response response, String data);

        void onAssetsResult(Call call, Response response, String data);

        void onExchangeResult(Call call, Response response, String data);
    }

}
