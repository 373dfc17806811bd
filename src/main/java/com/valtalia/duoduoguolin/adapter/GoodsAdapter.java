/*
 * Binds goods rows from a GoodsDetailBean: ImageLoader puts the thumbnail into the row's image
 * view, and the text views show the title, the price after the coupon, the coupon amount and the
 * sales text.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.GoodsDetailBean;
import com.valtalia.duoduoguolin.util.image.ImageLoader;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {

    public GoodsAdapter(int layoutResId, List<GoodsDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsDetailBean item) {
        ImageLoader.loadImage(helper.itemView.getContext(), item.goods_thumbnail_url, helper.getView(R.id.iv_item_goods_image));
        helper.setText(R.id.tv_item_goods_title, item.goods_name);
        // The shown price is min_group_price minus coupon_discount, divided by 100f. For example,
        // 1990 minus 500 is 1490, which shows as "￥14.9".
        helper.setText(R.id.tv_item_goods_price, "￥" + (item.min_group_price - item.coupon_discount) / 100f);
        // This divides by the int 100, not 100f, so for integer fields the remainder is dropped.
        // For example, 550 shows as "5元券".
        helper.setText(R.id.tv_item_goods_ticket, item.coupon_discount / 100 + "元券");
        helper.setText(R.id.tv_item_goods_sales, "已售" + item.sales_tip);
    }
}
