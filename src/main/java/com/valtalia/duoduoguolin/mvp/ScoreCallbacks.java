package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ScoreCallbacks {

    public interface ScoreLoadCallback {
        void onScoreLoaded(int productId, ResponseCallback callback);
    }

    public interface ScoreView extends ActivityPresenter {
        void showScore(int productId);
    }

    public interface ScoreRequestCallback extends ActivityView {
        void onScoreSuccess(Call call, Response response, String productId);
    }

}
