/*
 * Binds the cells of the horizontal recommend strip: the thumbnail comes from the item itself, and
 * the after-coupon price comes from the nested goodsDetail.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.RecommendItemBean;
import com.valtalia.duoduoguolin.util.image.ImageLoader;

import java.util.List;

/**
 * 商城推荐（横向）
 */
public class RecommendAdapter extends BaseQuickAdapter<RecommendItemBean, BaseViewHolder> {

    public RecommendAdapter(int layoutResId, List<RecommendItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendItemBean item) {
        ImageLoader.loadImage(helper.itemView.getContext(), item.goodsThumbnailUrl, helper.getView(R.id.iv_item_recommend_image));
        // With no goodsDetail the price view is not touched. Otherwise it uses the same formula as
        // GoodsAdapter: 2990 minus 1000, divided by 100f, shows "￥19.9".
        if (item.goodsDetail != null) {
            helper.setText(R.id.tv_item_recommend_price,
                    "￥" + (item.goodsDetail.min_group_price - item.goodsDetail.coupon_discount) / 100f);
        }
    }
}
