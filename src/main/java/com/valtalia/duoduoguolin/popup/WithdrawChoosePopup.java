/*
 * Shows a full-height picker of withdrawal amounts anchored at the bottom, and reports the chosen
 * amount as a string to a listener. The wheel is filled from the same options list that onClick
 * reads back, so the wheel's current position indexes straight into it. Like the other popups, it
 * dims the activity to 70% alpha and shows itself from the constructor. Every exit path ends in
 * dismiss, whose listener restores full alpha.
 */
package com.valtalia.duoduoguolin.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.util.AppUtils;

import java.util.ArrayList;

public class WithdrawChoosePopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private ArrayList<String> options;
    private WheelPicker wheelPicker;
    private WithdrawChooseListener listener;

    public WithdrawChoosePopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        AppUtils.setWindowAlpha(activity, 0.7f);
        View view = View.inflate(activity, R.layout.pop_for_90_withdraw_choose, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View topView = view.findViewById(R.id.v_withdraw_choose_top);
        TextView cancel = view.findViewById(R.id.tv_pop_withdraw_choose_cancel);
        TextView confirm = view.findViewById(R.id.tv_pop_withdraw_choose_confirm);
        wheelPicker = view.findViewById(R.id.wp_pop_withdraw_choose);

        // There are four fixed choices, shown on the wheel in this order, so position 0 is "50"
        // and position 3 is "200".
        options = new ArrayList<>();
        options.add("50");
        options.add("100");
        options.add("150");
        options.add("200");
        wheelPicker.setData(options);

        // The top view, cancel and confirm are close routes in addition to outside touches; only
        // confirm reports a value.
        topView.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(activity, 1f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_withdraw_choose_top:
                dismiss();
                break;

            case R.id.tv_pop_withdraw_choose_cancel:
                dismiss();
                break;

            case R.id.tv_pop_withdraw_choose_confirm:
                if (listener != null) {
                    // Maps the wheel position back to its label, so position 2 yields "150". The
                    // listener receives the string, not a number, and the popup dismisses whether
                    // or not a listener is set.
                    listener.onOptionSelected(options.get(wheelPicker.getCurrentItemPosition()));
                }
                dismiss();
                break;
        }
    }

    public void setListener(WithdrawChooseListener listener) {
        this.listener = listener;
    }

    public interface WithdrawChooseListener {
        void onOptionSelected(String option);
    }
}
