/*
 * Friends-list contract: the screen calls FriendsView.loadFriends, the load side gets the same
 * request with a ResponseCallback, and FriendsRequestCallback.onFriendsResult returns the okhttp
 * Call, Response and String data.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class FriendsCallbacks {

    public interface FriendsLoadCallback {
        void loadFriends(ResponseCallback callback);
    }

    public interface FriendsView extends ActivityPresenter {
        void loadFriends();
    }

    public interface FriendsRequestCallback extends ActivityView {
        void onFriendsResult(Call call, Response response, String data);
    }

}
