/*
 * Shows a recommended item as one banner page, using the same layout as the plain URL banner.
 * createView inflates the page and keeps its ImageView, then onBind takes a RecommendItemBean and
 * loads its goodsThumbnailUrl into that view through ImageLoader.
 */
package com.valtalia.duoduoguolin.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valtalia.duoduoguolin.R;
import com.valtalia.duoduoguolin.bean.RecommendItemBean;
import com.valtalia.duoduoguolin.util.image.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class RecommendBannerViewHolder implements MZViewHolder {

    /**
     * Only createView sets this field, so binding must come after createView.
     */
    private ImageView bannerImage;

    @Override
    public void onBind(Context context, int i, Object data) {
        // Any data that is not a RecommendItemBean fails this cast. A null item fails later, when
        // goodsThumbnailUrl is read.
        RecommendItemBean recommendItemBean = (RecommendItemBean) data;
        loadRecommendBanner(context, i, recommendItemBean);
    }

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_for_90_banner, null);
        bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner_image);
        return itemView;
    }

    public void loadRecommendBanner(Context context, int i, RecommendItemBean recommendItemBean) {
        ImageLoader.loadImage(context, recommendItemBean.goodsThumbnailUrl, bannerImage);
    }
}
