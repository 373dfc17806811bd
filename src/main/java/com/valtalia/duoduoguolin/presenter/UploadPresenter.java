/*
 * Serves the feedback screen: a file is uploaded and feedback is submitted through a FeedbackApi
 * instance, both with this presenter as the listener. Successful replies go to onFileSuccess or
 * onSubmitResult according to their RequestCode.
 */
package com.valtalia.duoduoguolin.presenter;

import android.support.annotation.NonNull;

import com.valtalia.duoduoguolin.api.FeedbackApi;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.base.BaseViewPresenter;
import com.valtalia.duoduoguolin.mvp.FileCallbacks.FileListView;
import com.valtalia.duoduoguolin.mvp.FileCallbacks.FileRequestCallback;
import com.valtalia.duoduoguolin.mvp.FileCallbacks.FileResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @content 意见反馈
 */
public class UploadPresenter extends BaseViewPresenter<FileRequestCallback> implements FileListView {

    private FileResultCallback model;

    public UploadPresenter(@NonNull FileRequestCallback view) {
        super(view);
        model = new FeedbackApi();
    }

    /**
     * The file goes to the model's onFileReady unchanged; a success reply tagged
     * REQUEST_CODE_UPLOAD_FILE reaches onFileSuccess.
     */
    @Override
    public void showFile(File file) {
        model.onFileReady(file, this);
    }

    /**
     * The content, the type and the image URL list pass through as given.
     */
    @Override
    public void submitAdvice(String content, int type, List<String> imageUrls) {
        model.submitAdvice(content, type, imageUrls, this);
    }

    @Override
    public void onRequestSuccess(RequestCode requestCode, Call call, Response response, String result) {
        if (isViewAttached()) {
            switch (requestCode) {
                case REQUEST_CODE_UPLOAD_FILE:
                    getView().onFileSuccess(call, response, result);
                    break;
                case REQUEST_CODE_ADVICE_SUBMIT:
                    getView().onSubmitResult(call, response, result);
                    break;
            }
        }
    }

    /**
     * Every failure, whatever its request code, is reported through onSubmitResult with a null
     * response and result, so that callback must handle nulls. A failed upload therefore also
     * arrives there, not in onFileSuccess.
     */
    @Override
    public void onRequestFailed(RequestCode requestCode, Call call, IOException e) {
        if (isViewAttached()) {
            getView().onSubmitResult(call, null, null);
        }
    }
}
