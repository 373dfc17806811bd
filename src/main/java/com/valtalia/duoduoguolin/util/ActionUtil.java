/*
 * Static helpers that open the app's screens from a given Context. Some of them pass one extra
 * under a fixed key, "cash", "id", "title" or "bean", and the target screen must read it under the
 * same key and type. openWebPage does not open an app screen: it hands the URL to whichever app
 * handles ACTION_VIEW.
 */
package com.valtalia.duoduoguolin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtalia.duoduoguolin.bean.ShopItemBean;
import com.valtalia.duoduoguolin.ui.activity.AdviceSubmitFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.GoodsDetailFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.GoodsListFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.LoginFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.MainFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.SearchFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.ShopDetailFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.SignInFor90Activity;
import com.valtalia.duoduoguolin.ui.activity.WithdrawFor90Activity;

/**
 * 页面跳转
 */
public class ActionUtil {

    /**
     * The Intent carries no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity as the
     * context.
     */
    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void openLogin(Context context) {
        startActivity(context, LoginFor90Activity.class);
    }

    public static void openMain(Context context) {
        startActivity(context, MainFor90Activity.class);
    }

    public static void startSignIn(Context context) {
        startActivity(context, SignInFor90Activity.class);
    }

    public static void openAdvice(Context context) {
        startActivity(context, AdviceSubmitFor90Activity.class);
    }

    public static void openSearch(Context context) {
        startActivity(context, SearchFor90Activity.class);
    }

    public static void openWithdraw(Context context, int cash) {
        // cash is stored as an int extra, so the target must read it with getIntExtra.
        context.startActivity(new Intent(context, WithdrawFor90Activity.class).putExtra("cash", cash));
    }

    public static void openGoodsDetail(Context context, String id) {
        // The goods id travels as a String extra under the key "id".
        context.startActivity(new Intent(context, GoodsDetailFor90Activity.class).putExtra("id", id));
    }

    public static void openKeywordList(Context context, String title) {
        context.startActivity(new Intent(context, GoodsListFor90Activity.class).putExtra("title", title));
    }

    public static void openShop(Context context, ShopItemBean bean) {
        // The whole ShopItemBean goes into the Intent under the key "bean".
        context.startActivity(new Intent(context, ShopDetailFor90Activity.class).putExtra("bean", bean));
    }

    public static void openWebPage(Context context, String title, String url) {
        // If no installed app handles ACTION_VIEW for this URL, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
