/*
 * Groups three interfaces for fetching a file and for submitting advice with content, a type and
 * image URLs. FileResultCallback performs each operation and reports to a ResponseCallback, and
 * FileListView is an ActivityPresenter exposing the same operations without a callback.
 * FileRequestCallback is an ActivityView that receives each OkHttp Call and Response together with
 * an error message.
 */
package com.valtalia.duoduoguolin.mvp;

import java.io.File;
import java.util.List;

import com.valtalia.duoduoguolin.base.ActivityPresenter;
import com.valtalia.duoduoguolin.base.ActivityView;
import com.valtalia.duoduoguolin.base.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class FileCallbacks {

    public interface FileResultCallback {
        void onFileReady(File file, ResponseCallback callback);

        void submitAdvice(String content, int type, List<String> imageUrls, ResponseCallback callback);
    }

    public interface FileListView extends ActivityPresenter {
        void showFile(File file);

        void submitAdvice(String content, int type, List<String> imageUrls);
    }

    public interface FileRequestCallback extends ActivityView {
        void onFileSuccess(Call call, Response response, String errorMsg);

        void onSubmitResult(Call call, Response response, String errorMsg);
    }

}
