/*
 * Serializable record of one goods entry, filled by Gson as the element type of
 * GoodsListBean.data, ShopItemBean.goods_detail_vo_list and RecommendItemBean.goodsDetail. Gson
 * matches JSON keys to field names exactly and drops keys that have no matching field.
 */
package com.valtalia.duoduoguolin.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets the object and its lists pass through Java serialization; every field type
 * here is a primitive, a String or an ArrayList of boxed values, and all of these are
 * serializable.
 */
public class GoodsDetailBean  implements Serializable {


    public String goods_id;
    public String goods_image_url;
    public String goods_name;
    public String category_name;
    public int min_normal_price;
    public int min_group_price;
    public String lgst_txt;
    public String serv_txt;
    public int merchant_type;
    public String sales_tip;
    public String desc_txt;
    public int category_id;
    public int zs_duo_id;
    public String goods_thumbnail_url;
    public int promotion_rate;
    public boolean has_coupon;
    public int coupon_discount;
    public long coupon_start_time;
    public long coupon_end_time;
    public int coupon_total_quantity;
    public boolean has_mall_coupon;
    public int mall_coupon_discount_pct;
    public long mall_coupon_id;
    /**
     * These int fields reject JSON numbers outside the 32-bit range, because Gson throws rather
     * than truncating.
     */
    public int mall_coupon_start_time;
    public int mall_coupon_end_time;
    public int mall_coupon_max_discount_amount;
    public int mall_coupon_min_order_amount;
    public int mall_coupon_remain_quantity;
    public int mall_coupon_total_quantity;
    public int coupon_remain_quantity;
    public int mall_rate;
    public int coupon_min_order_amount;
    public int plan_type;
    public int opt_id;
    public String opt_name;
    public float crt_rf_ordr_rto1m;
    public String mall_name;
    public ArrayList<Integer> opt_ids;
    public ArrayList<Integer> cat_ids;
    public ArrayList<Integer> cat_iAds;
    public String mall_id;
    public ArrayList<Integer> service_tags;
    public ArrayList<String> goods_gallery_urls;
}
