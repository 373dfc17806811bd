/*
 * Record for one RecommendListBean entry, carrying ids, image URL strings and a nested
 * GoodsDetailBean.
 */
package com.valtalia.duoduoguolin.bean;

public class RecommendItemBean {


    public String goodsId;
    public int id;
    public String ownUrl;
    public String goodsGalleryUrls;
    public String goodsThumbnailUrl;
    public GoodsDetailBean goodsDetail;

}
