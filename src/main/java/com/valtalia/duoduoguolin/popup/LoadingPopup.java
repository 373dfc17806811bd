/*
 * Shows a full-screen, focusable overlay with a spinning image and dims the activity to 70% alpha.
 * The window shows itself from the constructor, so constructing it is enough to display it, and
 * dismiss restores the alpha.
 */
package com.valtalia.duoduoguolin.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.util.AppUtils;

public class LoadingPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;

    public LoadingPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        AppUtils.setWindowAlpha(activity, 0.7f);
        View view = View.inflate(activity, R.layout.pop_for_90_loading, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //加载图标动画
        ImageView loading = view.findViewById(R.id.iv_pop_loading_image);
        // The pivots are 0.5 relative to the image itself, so it turns about its own center: one
        // full 0 to 360 degree turn every 500 ms, repeated without end by INFINITE with RESTART.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        loading.startAnimation(rotateAnimation);

        // Puts the window alpha back to 1 so the dimming does not outlive the overlay.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(activity, 1f);
            }
        });
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
    }
}
