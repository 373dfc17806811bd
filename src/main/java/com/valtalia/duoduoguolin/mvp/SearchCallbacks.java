/*
 * Groups three interfaces for a keyword search. SearchLoadCallback runs it with a
 * ResponseCallback, and SearchView is an ActivityPresenter exposing the same request.
 * SearchRequestCallback is an ActivityView receiving the OkHttp Call, Response and data string.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public final class SearchCallbacks {

    public interface SearchLoadCallback {
        void onSearchLoaded(String keyword, ResponseCallback callback);
    }

    public interface SearchView extends ActivityPresenter {
        void showSearchResult(String keyword);
    }

    public interface SearchRequestCallback extends ActivityView {
        void onSearchSuccess(Call call, Response response, String data);
    }

}
