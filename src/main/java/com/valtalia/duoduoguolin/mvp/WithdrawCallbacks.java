/*
 * Withdrawal contract: WithdrawView.withdraw takes an int amount, WithdrawLoadCallback adds a
 * ResponseCallback, and onWithdrawResult receives the outcome.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawCallbacks {

    public interface WithdrawLoadCallback {
        void withdraw(int amount, ResponseCallback callback);
    }

    public interface WithdrawView extends ActivityPresenter {
        void withdraw(int amount);
    }

    public interface WithdrawRequestCallback extends ActivityView {
        /**
         * AccountTest passes a whole JSON response body as productId.
         */
        void onWithdrawResult(Call call, Response response, String productId);
    }

}
