/*
 * Returns the device's Settings.Secure ANDROID_ID string through the context's ContentResolver.
 */
package com.valtalia.duoduoguolin.utils;

import android.content.Context;
import android.provider.Settings;

public class Helper {

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getSerialId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
