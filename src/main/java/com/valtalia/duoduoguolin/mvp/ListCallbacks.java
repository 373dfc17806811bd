/*
 * Groups three interfaces for loading a list by title and page. ListLoadCallback loads it with a
 * ResponseCallback, and ListView is an ActivityPresenter exposing the same request.
 * ListRequestCallback is an ActivityView receiving OkHttp results for either a list or a shop
 * list.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ListCallbacks {

    public interface ListLoadCallback {
        void onListLoaded(String title, int page, ResponseCallback callback);
    }

    public interface ListView extends ActivityPresenter {
        void showList(String title, int page);
    }

    public interface ListRequestCallback extends ActivityView {
        void onListSuccess(Call call, Response response, String data);

        void onShopListSuccess(Call call, Response response, String data);
    }

}
