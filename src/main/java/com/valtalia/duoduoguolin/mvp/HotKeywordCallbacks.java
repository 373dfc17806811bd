/*
 * Hot-keyword contract for search: the screen calls HotKeywordView.loadHotKeywords,
 * HotKeywordLoadCallback takes the same request with a ResponseCallback, and onHotKeywordsResult
 * delivers Call, Response and String data. The holder class is final.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public final class HotKeywordCallbacks {

    public interface HotKeywordLoadCallback {
        void loadHotKeywords(ResponseCallback callback);
    }

    public interface HotKeywordView extends ActivityPresenter {
        void loadHotKeywords();
    }

    public interface HotKeywordRequestCallback extends ActivityView {
        void onHotKeywordsResult(Call call, Response response, String data);
    }

}
