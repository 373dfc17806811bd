package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ShareCallbacks {

    public interface ShareLoadCallback {
        void onShareLoaded(ResponseCallback callback);

        void onShareRecorded(ResponseCallback callback);
    }

    public interface ShareView extends ActivityPresenter {
        void showShare();

        void showShareRecorded();
    }

    public interface ShareRequestCallback extends ActivityView {
        void onShareSuccess(Call call, Response response, String data);

        void onShareFailure(Call call, Response response, String data);
    }

}
