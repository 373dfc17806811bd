package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ViewCallbacks {

    public interface ViewLoadCallback {
        void onViewLoaded(ResponseCallback callback);
    }

    public interface ViewView extends ActivityPresenter {
        void refreshView();
    }

    public interface ViewRequestCallback extends ActivityView {
        void onViewSuccess(Call call, Response response, String data);
    }

}
