/*
 * Helpers for window dimming, dp-to-pixel conversion and checking whether a package is installed.
 */
package com.valtalia.duoduoguolin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;

public class AppUtils {

    /**
     * 设置窗口透明度（弹窗时变暗）
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole window. It stays
        // at the given value until set again.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package the system cannot find,
            // and the catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
