/*
 * Shows the seven-day sign-in strip. The String items only decide how many rows there are; each
 * row's label and reward come from its position and from state stored by updateSignIn. Until
 * updateSignIn runs, every row reads "第N天" and no reward text is set.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.SignDataBean;
import com.valtalia.duoduoguolin.bean.SignInBean;

import java.util.List;

/**
 * 七日签到：已签天数与每日奖励
 */
public class SignInDayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The length of the current streak. Every row whose day is at most this value shows as signed
     * and selected.
     */
    private int signedDays;
    /**
     * The per-day rewards parsed from bean.signData. While this is null, convert skips the reward
     * text.
     */
    private SignDataBean signData;

    public SignInDayAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void updateSignIn(SignInBean bean) {
        signedDays = bean.serialSignDay;
        signData = SignDataBean.getBean(bean.signData);
        // Every row is re-bound, because both the label and the reward depend on fields of the
        // adapter rather than on the items.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Days count from 1. With signedDays 3, rows one to three read "已签到" and are selected, and
        // row four reads "第4天".
        int day = helper.getAdapterPosition() + 1;
        helper.setText(R.id.tv_item_sign_in_day, day <= signedDays ? "已签到" : "第" + day + "天");
        helper.getView(R.id.tv_item_sign_in_day).setSelected(day <= signedDays);
        if (signData != null) {
            // getReward returns an int, so dividing by 1000 truncates. For example, 2500 shows as
            // "水滴2g".
            helper.setText(R.id.tv_item_sign_in_reward, "水滴" + getReward(day) / 1000 + "g");
        }
    }

    /**
     * Days 1 to 6 map to their own fields. Every other day, including 0, 7 and any later row,
     * falls to serial_sign_7.
     */
    private int getReward(int day) {
        switch (day) {
            case 1:
                return signData.serial_sign_1;
            case 2:
                return signData.serial_sign_2;
            case 3:
                return signData.serial_sign_3;
            case 4:
                return signData.serial_sign_4;
            case 5:
                return signData.serial_sign_5;
            case 6:
                return signData.serial_sign_6;
            default:
                return signData.serial_sign_7;
        }
    }
}
