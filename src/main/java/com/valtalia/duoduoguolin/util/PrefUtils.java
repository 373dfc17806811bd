/*
 * Reads and writes strings and booleans in a single private SharedPreferences file. The KEY_
 * constants name entries shared across the app; ApiClient, for example, reads KEY_TOKEN. Missing
 * strings read as "" and missing booleans as false, so a missing entry looks the same as a stored
 * "" or false.
 */
package com.valtalia.duoduoguolin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存（SharedPreferences）
 */
public class PrefUtils {

    /**
     * Every saved value lives in this one file, so renaming it leaves all earlier values unread.
     */
    private static final String PREF_NAME = "duoduoguolin";

    public static final String KEY_TOKEN = "token";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_SEARCH_HISTORY = "search_history";
    public static final String KEY_SIGN_DATE = "sign_date";
    public static final String KEY_SMALL_APP_SHOWN = "small_app_shown";
    public static final String KEY_DOWNLOAD_SHOWN = "download_shown";
    public static final String KEY_SHARE_OPEN_ID = "share_open_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
