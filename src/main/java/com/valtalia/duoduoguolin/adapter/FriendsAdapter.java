/*
 * Binds friend-contribution rows: each FriendsItemBean shows either the empty placeholder or the
 * content block holding a name and an amount, never both at once.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.FriendsItemBean;

import java.util.List;

/**
 * 好友贡献列表（isEmpty 条目显示空页面）
 */
public class FriendsAdapter extends BaseQuickAdapter<FriendsItemBean, BaseViewHolder> {

    public FriendsAdapter(int layoutResId, List<FriendsItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendsItemBean item) {
        // Both visibilities are set on every bind because holders are reused, so a row that last
        // showed an empty item would otherwise keep the wrong block visible.
        helper.getView(R.id.tv_item_friends_empty).setVisibility(item.isEmpty ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_item_friends_content).setVisibility(item.isEmpty ? View.GONE : View.VISIBLE);
        if (!item.isEmpty) {
            helper.setText(R.id.tv_item_friends_name, item.bonusesFromCustomKey);
            // Divided by 1000 as a float and suffixed with "g", so 2500 gives "2.5g" and 2000
            // gives "2.0g".
            helper.setText(R.id.tv_item_friends_amount, item.totalBonusesNum / 1000.0F + "g");
        }
    }
}
