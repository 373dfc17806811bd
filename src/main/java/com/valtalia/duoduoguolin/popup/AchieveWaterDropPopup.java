/*
 * Shows a centered popup offering money and invite actions, and dims the host activity to 70%
 * alpha while it is open. The constructor inflates and shows the window, so setTitle, setContent
 * and setListener act on a window already on screen, and a tap made before setListener reaches no
 * listener. Each action button forwards to the listener if one is set and then dismisses. The
 * dismiss listener is the one place the window alpha goes back to full.
 */
package com.valtalia.duoduoguolin.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.base.BaseApplication;
import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.util.AppUtils;

public class AchieveWaterDropPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private AchieveWaterDropListener listener;

    public AchieveWaterDropPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        AppUtils.setWindowAlpha(activity, 0.7f);
        View view = View.inflate(activity, R.layout.pop_for_90_achieve_water_drop, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleView = view.findViewById(R.id.tv_pop_tips_title);
        contentView = view.findViewById(R.id.tv_pop_tips_content);
        TextView money = view.findViewById(R.id.tv_pop_achieve_water_drop_1);
        TextView invite = view.findViewById(R.id.tv_pop_achieve_water_drop_2);
        ImageView close = view.findViewById(R.id.iv_pop_close);

        // The application's SwitchBean controls the two action buttons: a value of 1 makes a
        // button visible, and any other value leaves the layout's own visibility unchanged.
        // BaseApplication.getContext() must return the BaseApplication instance for this cast to
        // succeed.
        SwitchBean switchBean = ((BaseApplication) BaseApplication.getContext()).getSwitchBean();
        if (switchBean.switch_money == 1) {
            money.setVisibility(View.VISIBLE);
        }
        if (switchBean.switch_invite == 1) {
            invite.setVisibility(View.VISIBLE);
        }

        money.setOnClickListener(this);
        invite.setOnClickListener(this);
        close.setOnClickListener(this);
        // Runs on every dismissal path, including outside touches, so the dimming set at the start
        // is undone however the popup closes.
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
        // Both action buttons call the listener before dismissing; the close icon only dismisses.
        switch (v.getId()) {
            case R.id.tv_pop_achieve_water_drop_1:
                if (listener != null) {
                    listener.onMoneyClick();
                }
                dismiss();
                break;

            case R.id.tv_pop_achieve_water_drop_2:
                if (listener != null) {
                    listener.onInviteClick();
                }
                dismiss();
                break;

            case R.id.iv_pop_close:
                dismiss();
                break;
        }
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    public void setContent(String str) {
        contentView.setText(str);
    }

    public void setListener(AchieveWaterDropListener listener) {
        this.listener = listener;
    }

    public interface AchieveWaterDropListener {
        void onMoneyClick();

        void onInviteClick();
    }
}
