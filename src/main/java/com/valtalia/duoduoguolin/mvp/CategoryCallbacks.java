package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class CategoryCallbacks {

    public interface CategoryLoadCallback {
        void onCategoriesLoaded(ResponseCallback callback);

        void onCategoryLoaded(String pageNum, ResponseCallback callback);

        void onSubCategoryLoaded(String pageNum, ResponseCallback callback);
    }

    public interface CategoryView extends ActivityPresenter {
        void showCategories();

        void showCategory(String pageNum);

        void showSubCategory(String pageNum);
    }

    public interface CategoryRequestCallback extends ActivityView {
        void onCategorySuccess(Call call, Response response, String data);

        void onCategoryFailure(Call call, Response response, String data);

        void onCategoryCancel(Call call, Response response, String data);

        void onCategoryError(Call call, Response response, String data);
    }

}
