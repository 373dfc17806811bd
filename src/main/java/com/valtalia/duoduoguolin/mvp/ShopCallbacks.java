/*
 * Shop contract: ShopView.loadShopGoods takes a mallId and a page number from the screen, and
 * ShopLoadCallback adds a ResponseCallback. onShopGoodsResult hands back the okhttp Call, Response
 * and String data for one page of that shop's goods.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCallbacks {

    public interface ShopLoadCallback {
        void loadShopGoods(String mallId, int page, ResponseCallback callback);
    }

    public interface ShopView extends ActivityPresenter {
        void loadShopGoods(String mallId, int page);
    }

    public interface ShopRequestCallback extends ActivityView {
        void onShopGoodsResult(Call call, Response response, String data);
    }

}
