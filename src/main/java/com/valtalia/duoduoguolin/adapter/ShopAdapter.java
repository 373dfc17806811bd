/*
 * Binds shop rows from a ShopItemBean: ImageLoader loads the logo, and the text views show the
 * shop name and the sales figure under a fixed 30-day label.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.ShopItemBean;
import com.valtalia.duoduoguolin.util.image.ImageLoader;

import java.util.List;

/**
 * 店铺列表
 */
public class ShopAdapter extends BaseQuickAdapter<ShopItemBean, BaseViewHolder> {

    public ShopAdapter(int layoutResId, List<ShopItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopItemBean item) {
        ImageLoader.loadImage(helper.itemView.getContext(), item.img_url, helper.getView(R.id.iv_item_shop_logo));
        helper.setText(R.id.tv_item_shop_name, item.mall_name);
        // sales_tip is appended after the label exactly as it is, with no number formatting.
        helper.setText(R.id.tv_item_shop_sales, "近30天销量" + item.sales_tip);
    }
}
