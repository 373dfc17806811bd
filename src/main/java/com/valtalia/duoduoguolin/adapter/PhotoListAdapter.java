/*
 * Renders feedback photo rows. A row whose isFirst flag is set shows the add label and reports
 * taps on its image view through the adapter's child-click listener. Every other row hides the
 * label and loads item.image into that image view.
 */
package com.valtalia.duoduoguolin.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.PhotoBean;
import com.valtalia.duoduoguolin.util.image.ImageLoader;

import java.util.List;

/**
 * 反馈图片：第一项为添加按钮
 */
public class PhotoListAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public PhotoListAdapter(int layoutResId, List<PhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoBean item) {
        helper.getView(R.id.tv_item_photo_list_add).setVisibility(item.isFirst ? View.VISIBLE : View.GONE);
        if (item.isFirst) {
            // Only the add row's image is registered, so picked photos report no child clicks.
            helper.addOnClickListener(R.id.iv_item_photo_list_image);
        } else {
            ImageLoader.loadImageDirect(helper.itemView.getContext(), item.image, helper.getView(R.id.iv_item_photo_list_image));
        }
    }
}
