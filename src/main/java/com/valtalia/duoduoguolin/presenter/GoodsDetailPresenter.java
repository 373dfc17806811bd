package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.GoodsApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.CategoryCallbacks.CategoryLoadCallback;
import com.valtalia.duoduoguolin.mvp.CategoryCallbacks.CategoryRequestCallback;
import com.valtalia.duoduoguolin.mvp.CategoryCallbacks.CategoryView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 商品详情
 */
public class GoodsDetailPresenter extends BaseViewPresenter<CategoryRequestCallback> implements CategoryView {

    private CategoryLoadCallback model;

    public GoodsDetailPresenter(@NonNull CategoryRequestCallback view) {
        super(view);
        model = new GoodsApi();
    }

    @Override
    public void showSubCategory(String categoryName) {
        model.onSubCategoryLoaded(categoryName, this);
    }

    @Override
    public void showCategory(String categoryName) {
        model.onCategoryLoaded(categoryName, this);
    }

    @Override
    public void showCategories() {
        model.onCategoriesLoaded(this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_GOODS_DETAIL:
                    getView().onCategorySuccess(call, response, result);
                    break;
                case REQUEST_CODE_PINDUODUO_URL:
                    getView().onCategoryFailure(call, response, result);
                    break;
                case REQUEST_CODE_BUY_REWARD:
                    getView().onCategoryCancel(call, response, result);
                    break;
                case REQUEST_CODE_REWARD_VIDEO:
                    getView().onCategoryError(call, response, result);
                    break;
            }
        }
    }

    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {

    }
}
