/*
 * Receives ApiClient results on OkHttp's threads. Success covers any HTTP response, with its body
 * already read; failure covers transport errors. The RequestCode tells requests apart.
 */
package com.valtalia.duoduoguolin.base;

import com.valtalia.duoduoguolin.constant.RequestCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调（在网络线程回调）
 */
public interface ResponseCallback {

    void onRequestSuccess(RequestCode requestCode, Call call, Response response, String body);

    void onRequestFailed(RequestCode requestCode, Call call, IOException e);
}
