package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public final class CartCallbacks {

    public interface CartLoadCallback {
        void onCartLoaded(ResponseCallback callback);

        void onCartItemLoaded(String productId, ResponseCallback callback);

        void onCartItemUpdated(String productId, String productNum, ResponseCallback callback);
    }

    public interface CartView extends ActivityPresenter {
        void showCart();

        void showCartItem(String productId);

        void showCartItemUpdate(String productId, String productNum);
    }

    public interface CartRequestCallback extends ActivityView {
        void onCartSuccess(Call call, Response response, String data);

        void onCartFailure(Call call, Response response, String data);

        void onCartError(Call call, Response response, String data);
    }

}
