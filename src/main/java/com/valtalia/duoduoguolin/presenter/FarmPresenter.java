package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.TaskApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.ProductCallbacks.ProductLoadCallback;
import com.valtalia.duoduoguolin.mvp.ProductCallbacks.ProductRequestCallback;
import com.valtalia.duoduoguolin.mvp.ProductCallbacks.ProductView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 果园浇水
 */
public class FarmPresenter extends BaseViewPresenter<ProductRequestCallback> implements ProductView {

    private ProductLoadCallback model;

    public FarmPresenter(@NonNull ProductRequestCallback view) {
        super(view);
        model = new TaskApi();
    }

    @Override
    public void showProducts() {
        model.onProductsLoaded(this);
    }

    @Override
    public void showHotProducts() {
        model.onHotProductsLoaded(this);
    }

    @Override
    public void showNewProducts() {
        model.onNewProductsLoaded(this);
    }

    @Override
    public void showSaleProducts() {
        model.onSaleProductsLoaded(this);
    }

    @Override
    public void showRecommendProducts() {
        model.onRecommendProductsLoaded(this);
    }

    @Override
    public void showBrandProducts() {
        model.onBrandProductsLoaded(this);
    }

    @Override
    public void showCategoryProducts() {
        model.onCategoryProductsLoaded(this);
    }

    @Override
    public void showDetail() {
        model.onDetailLoaded(this);
    }

    @Override
    public void showComments() {
        model.onCommentsLoaded(this);
    }

    @Override
    public void showStock() {
        model.onStockLoaded(this);
    }

    @Override
    public void showPrice() {
        model.onPriceLoaded(this);
    }

    @Override
    public void showProductTags(ArrayList<String> tags) {
        model.onProductTagsLoaded(tags, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_VISIBLE_CONFIG:
                    getView().onProductsSuccess(call, response, result);
                    break;
                case REQUEST_CODE_SHARE_H5:
                    getView().onProductsFailure(call, response, result);
                    break;
                case REQUEST_CODE_SPECIAL_REWARD:
                    getView().onProductTagsSuccess(call, response, result);
                    break;
                case REQUEST_CODE_USER_INFO:
                    getView().onProductTagsFailure(call, response, result);
                    break;
                case REQUEST_CODE_ACCOUNT_ASSETS:
                    getView().onHotSuccess(call, response, result);
                    break;
                case REQUEST_CODE_COUNT_DOWN_INFO:
                    getView().onHotFailure(call, response, result);
                    break;
                case REQUEST_CODE_ACHIEVE_RED_POCKET:
                    getView().onNewSuccess(call, response, result);
                    break;
                case REQUEST_CODE_ACHIEVE_WATER_DROP:
                    getView().onNewFailure(call, response, result);
                    break;
                case REQUEST_CODE_WATER_DROP_COUNT:
                    getView().onSaleSuccess(call, response, result);
                    break;
                case REQUEST_CODE_APPLE_COUNT:
                    getView().onSaleFailure(call, response, result);
                    break;
                case REQUEST_CODE_WATERING:
                    getView().onDetailSuccess(call, response, result);
                    break;
                case REQUEST_CODE_ACHIEVE_WATERING_APPLE:
                    getView().onDetailFailure(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
