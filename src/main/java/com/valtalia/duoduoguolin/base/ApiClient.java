/*
 * Sends POST requests through one shared OkHttp client and hands each result, tagged with its
 * RequestCode, to a ResponseCallback. The public methods differ only in body and headers:
 * postWithProduct always sends a productId of "90"; postWithToken and uploadFile add the saved
 * token header; postJson and postForToken send plain JSON. Every URL passes through resolve first.
 * The requests run asynchronously, so callbacks arrive on OkHttp's worker threads, not the main
 * thread.
 */
package com.valtalia.duoduoguolin.base;

import android.content.Context;

import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Api客户端基类：JSON 请求体，异步请求，结果交给 ResponseCallback
 * 设置 duoduoguolin.server（系统属性）时，用它替换地址中的 https://api.example 与 https://goods.example
 */
public class ApiClient {

    /**
     * When this system property is unset or empty, resolve returns URLs unchanged.
     */
    public static final String SERVER_PROPERTY = "duoduoguolin.server";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single OkHttpClient is shared by all instances, so they all reuse its connection pool and
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * This is captured from BaseApplication at construction and used only to read the token. An
     * ApiClient built before Application.onCreate therefore holds null here.
     */
    protected Context context;

    public ApiClient() {
        context = BaseApplication.getContext();
    }

    public void postWithProduct(String url, RequestCode requestCode, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // The catch only satisfies the checked exception. If it ever fires, the request is
            // still sent, without productId.
            param.put("productId", "90");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(url, requestCode, param, callback);
    }

    /**
     * The token header is always attached. When no token is saved, PrefUtils returns "" and the
     * header is sent with that value.
     */
    public void postWithToken(String url, RequestCode requestCode, JSONObject param, ResponseCallback callback) {
        enqueue(withToken(new Request.Builder().url(resolve(url)))
                .post(RequestBody.create(JSON, param.toString())).build(), requestCode, callback);
    }

    public void postJson(String url, RequestCode requestCode, JSONObject param, ResponseCallback callback) {
        enqueue(new Request.Builder().url(resolve(url))
                .post(RequestBody.create(JSON, param.toString())).build(), requestCode, callback);
    }

    /**
     * This sends exactly what postJson sends, with no token header.
     */
    public void postForToken(String url, RequestCode requestCode, JSONObject param, ResponseCallback callback) {
        postJson(url, requestCode, param, callback);
    }

    public void uploadFile(String url, RequestCode requestCode, File file, ResponseCallback callback) {
        // Builds a multipart form with a single part named "file". That part uses the file's own
        // name and the application/octet-stream content type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Like postWithToken, the upload carries the saved token header.
        enqueue(withToken(new Request.Builder().url(resolve(url))).post(body).build(), requestCode, callback);
    }

    private Request.Builder withToken(Request.Builder builder) {
        return builder.header("token", PrefUtils.getString(context, PrefUtils.KEY_TOKEN));
    }

    private static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replace("https://api.example", server).replace("https://goods.example", server);
    }

    private static void enqueue(Request request, final RequestCode requestCode, final ResponseCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onRequestFailed(requestCode, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so callers get error bodies here
                // too and must check the status on response. string() reads and closes the whole
                // body. If reading throws, the IOException goes back to OkHttp and neither
                // callback method runs.
                callback.onRequestSuccess(requestCode, call, response, response.body().string());
            }
        });
    }
}
