/*
 * Shows a centered special-reward popup with a goto action and a close icon, and dims the activity
 * to 70% alpha while it is open. The constructor builds and shows the window at once, so
 * setListener must be called before the user taps goto, or the tap only dismisses. Goto forwards
 * to the listener when one is set and then dismisses; close only dismisses.
 */
package com.valtalia.duoduoguolin.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.util.AppUtils;

public class SpecialRewardPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private ImageView backgroundView;
    private TextView titleView;
    private LinearLayout contentLayout;
    private TextView contentView;
    private TextView gotoView;
    private SpecialRewardListener listener;

    public SpecialRewardPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        AppUtils.setWindowAlpha(activity, 0.7f);
        View view = View.inflate(activity, R.layout.pop_for_90_special_reward, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        backgroundView = view.findViewById(R.id.iv_pop_new_user_bg);
        titleView = view.findViewById(R.id.tv_pop_new_user_title);
        contentLayout = view.findViewById(R.id.ll_pop_special_reward_content);
        contentView = view.findViewById(R.id.tv_pop_new_user_content);
        gotoView = view.findViewById(R.id.tv_pop_special_reward_goto);
        // This close icon uses the id iv_close rather than the iv_pop_close used by the other
        // popups here, and onClick matches on that same id.
        ImageView closeView = view.findViewById(R.id.iv_close);

        gotoView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Undoes the dimming on every dismissal, since both click paths and outside touches end
        // here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(activity, 1f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and only the two views registered above reach this method.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_pop_special_reward_goto:
                if (listener != null) {
                    listener.onGotoClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes goto act as a plain close.
     */
    public void setListener(SpecialRewardListener listener) {
        this.listener = listener;
    }

    public interface SpecialRewardListener {
        void onGotoClick();
    }
}
