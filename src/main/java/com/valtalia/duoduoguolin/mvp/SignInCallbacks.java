/*
 * Sign-in contract: the screen calls signIn and loadSignInInfo through SignInView, and
 * SignInLoadCallback takes the same two with a ResponseCallback. SignInRequestCallback has one
 * result for each, carrying the okhttp Call, Response and String data.
 */
package com.valtalia.duoduoguolin.mvp;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class SignInCallbacks {

    public interface SignInLoadCallback {
        void signIn(ResponseCallback callback);

        void loadSignInInfo(ResponseCallback callback);
    }

    public interface SignInView extends ActivityPresenter {
        void signIn();

        void loadSignInInfo();
    }

    public interface SignInRequestCallback extends ActivityView {
        void onSignInResult(Call call, Response response, String data);

        void onSignInInfoResult(Call call, Response response, String data);
    }

}
