/*
 * Binds each TagItemBean's opt_name into a tag row and marks as selected only the row whose
 * adapter position equals selectedPosition, so the highlight moves whenever setSelectedPosition is
 * called.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.TagItemBean;

import java.util.List;

/**
 * 商城分类标签（选中项高亮）
 */
public class MallTagAdapter extends BaseQuickAdapter<TagItemBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tag is highlighted before any selection is made.
     */
    private int selectedPosition;

    public MallTagAdapter(int layoutResId, List<TagItemBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagItemBean item) {
        helper.setText(R.id.tv_item_mall_tag_name, item.opt_name);
        helper.getView(R.id.tv_item_mall_tag_name).setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
