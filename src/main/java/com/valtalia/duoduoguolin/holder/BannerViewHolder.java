/*
 * Shows one banner page whose data is a plain image URL string. createView inflates the page and
 * keeps its ImageView, then onBind passes the URL to ImageLoader to load into that view.
 */
package com.valtalia.duoduoguolin.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.util.image.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder {

    /**
     * Only createView sets this field, so onBind must run after createView on the same holder.
     */
    private ImageView bannerImage;

    @Override
    public void onBind(Context context, int i, Object data) {
        String url = (String) data;
        loadBanner(context, i, url);
    }

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_for_90_banner, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner_image);
        return itemView;
    }

    public void loadBanner(Context context, int i, String url) {
        ImageLoader.loadImage(context, url, bannerImage);
    }
}
