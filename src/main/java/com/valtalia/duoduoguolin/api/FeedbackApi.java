/*
 * Sends user feedback in two kinds of request: a single image file upload, and a text submission
 * carrying content, a type number and a list of image URLs. Both pass the caller's callback and a
 * distinct RequestCode to inherited ApiClient helpers.
 */
package com.valtalia.duoduoguolin.api;

import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.base.ResponseCallback;
import com.valtalia.duoduoguolin.constant.RequestCode;
import com.valtalia.duoduoguolin.mvp.FileCallbacks;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api客户端：FeedbackApi（意见反馈）
 */

public class FeedbackApi extends ApiClient implements FileCallbacks.FileResultCallback{
    @Override
    public void onFileReady(File imageFile, ResponseCallback callback) {
        uploadFile("https://api.example/api/file/upload/WX_APP_ID_PREFIX", RequestCode.REQUEST_CODE_UPLOAD_FILE, imageFile, callback);
    }

    @Override
    public void submitAdvice(String content, int type, List<String> imageUrls, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        // If any put throws JSONException, the trace is printed and the request still goes out
        // with whatever fields were set before the failure.
        try {
            param.put("content", content);
            param.put("type", type);
            JSONArray jsonArr = new JSONArray();
            // URLs are copied in list order. An empty list sends an empty imgs array, while a null
            // list throws NullPointerException, which this catch does not cover.
            for (int i = 0; i < imageUrls.size(); i++) {
                String url = imageUrls.get(i);
                jsonArr.put(url);
            }
            param.put("imgs", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postWithToken("https://api.example/app/api/text/suggest/WX_APP_ID/v=1.0.3_USER_OPEN_ID", RequestCode.REQUEST_CODE_ADVICE_SUBMIT, param, callback);
    }
}
