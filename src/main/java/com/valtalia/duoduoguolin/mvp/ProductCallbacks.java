package com.valtalia.duoduoguolin.mvp;

import java.util.ArrayList;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ProductCallbacks {

    public interface ProductLoadCallback {
        void onProductsLoaded(ResponseCallback callback);

        void onProductTagsLoaded(ArrayList<String> ids, ResponseCallback callback);

        void onHotProductsLoaded(ResponseCallback callback);

        void onNewProductsLoaded(ResponseCallback callback);

        void onSaleProductsLoaded(ResponseCallback callback);

        void onRecommendProductsLoaded(ResponseCallback callback);

        void onBrandProductsLoaded(ResponseCallback callback);

        void onCategoryProductsLoaded(ResponseCallback callback);

        void onDetailLoaded(ResponseCallback callback);

        void onCommentsLoaded(ResponseCallback callback);

        void onStockLoaded(ResponseCallback callback);

        void onPriceLoaded(ResponseCallback callback);
    }

    public interface ProductView extends ActivityPresenter {
        void showProducts();

        void showProductTags(ArrayList<String> ids);

        void showHotProducts();

        void showNewProducts();

        void showSaleProducts();

        void showRecommendProducts();

        void showBrandProducts();

        void showCategoryProducts();

        void showDetail();

        void showComments();

        void showStock();

        void showPrice();
    }

    public interface ProductRequestCallback extends ActivityView {
        void onProductsSuccess(Call call, Response response, String data);

        void onProductsFailure(Call call, Response response, String data);

        void onProductTagsSuccess(Call call, Response response, String data);

        void onProductTagsFailure(Call call, Response response, String data);

        void onHotSuccess(Call call, Response response, String data);

        void onHotFailure(Call call, Response response, String data);

        void onNewSuccess(Call call, Response response, String data);

        void onNewFailure(Call call, Response response, String data);

        void onSaleSuccess(Call call, Response response, String data);

        void onSaleFailure(Call call, Response response, String data);

        void onDetailSuccess(Call call, Response response, String data);

        void onDetailFailure(Call call, Response response, String data);
    }

}
