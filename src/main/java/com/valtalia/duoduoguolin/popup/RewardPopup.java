/*
 * Shows a centered reward popup with a close icon and dims the activity to 70% alpha until it is
 * dismissed. The constructor inflates and shows the window at once, so setReward fills in the
 * amount on a window that is already visible.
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
import com.valtalia.duoduoguolin.bean.RewardBean;
import com.valtalia.duoduoguolin.util.AppUtils;

public class RewardPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private TextView titleView;
    private TextView contentView;
    private ImageView closeView;
    private RewardBean rewardBean;

    public RewardPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        AppUtils.setWindowAlpha(activity, 0.7f);
        View view = View.inflate(activity, R.layout.pop_for_90_reward, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleView = view.findViewById(R.id.tv_pop_new_user_title);
        contentView = view.findViewById(R.id.tv_pop_new_user_content);
        closeView = view.findViewById(R.id.iv_pop_close);

        closeView.setOnClickListener(this);
        // Restores full window alpha however the popup is dismissed, whether by the close icon or
        // by an outside touch.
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
        switch (v.getId()) {
            case R.id.iv_pop_close:
                dismiss();
                break;
        }
    }

    /**
     * Shows the bean's amount divided by 10000 as a float string. An amount of 25000 shows "2.5",
     * and 5 shows "5.0E-4" because float-to-string conversion switches to scientific notation
     * below 0.001. The bean must be non-null, since its amount is read directly.
     */
    public void setReward(RewardBean bean) {
        rewardBean = bean;
        contentView.setText(rewardBean.amount / 10000F + "");
    }
}
