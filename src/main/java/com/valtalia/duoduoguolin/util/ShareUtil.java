/*
 * Helpers for the WeChat SDK: a cached IWXAPI registered with WX_APP_ID, small JPEG thumbnails,
 * and transaction strings for requests.
 */
package com.valtalia.duoduoguolin.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享与登录
 */
public class ShareUtil {

    public static final String WX_APP_ID = "WX_APP_ID";

    private static final int THUMB_SIZE = 150;

    private static IWXAPI wxApi;
    private static Context wxContext;

    /**
     * The cache is keyed on the application context. A new IWXAPI is created and registered only
     * when none exists yet or the application context has changed.
     */
    public static IWXAPI getWxApi(Context context) {
        Context appContext = context.getApplicationContext();
        if (wxApi == null || wxContext != appContext) {
            wxContext = appContext;
            wxApi = WXAPIFactory.createWXAPI(appContext, WX_APP_ID, false);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    /**
     * 缩成微信接受的缩略图（小于 32K）
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        // Scales to 150×150 whatever the original aspect ratio, so non-square images are
        // stretched. The thumbnail is then compressed as JPEG at quality 80.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, output);
        return output.toByteArray();
    }

    public static String buildTransaction(String type) {
        // Returns the type followed by the current time in milliseconds, or only the time when
        // type is null. Two calls in the same millisecond with the same type return equal strings.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
