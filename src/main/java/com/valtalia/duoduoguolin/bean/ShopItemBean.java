/*
 * Serializable record of one shop entry decoded from a JSON object. It holds shop text fields,
 * category ids, coupon entries as MallCouponInfo and goods as GoodsDetailBean.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopItemBean implements Serializable {


    public String desc_txt;
    public String sales_tip;
    public String mall_id;
    public int mall_rate;
    public String img_url;
    public String mall_name;
    public int merchant_type;
    public String lgst_txt;
    public String serv_txt;

    public ArrayList<Integer> cat_id_list;
    public ArrayList<MallCouponInfo> mall_coupon_info_list;
    public ArrayList<GoodsDetailBean> goods_detail_vo_list;

    public static ShopItemBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, ShopItemBean.class);
    }


    /**
     * Unlike the coupon fields in GoodsDetailBean, max_discount_amount, coupon_remain_quantity and
     * coupon_id are typed String, so Gson keeps their JSON values as text, while coupon_quantity
     * and discount must be numbers.
     */
    public class MallCouponInfo implements Serializable {

        public String max_discount_amount;
        public String mall_id;
        public int coupon_quantity;
        public long coupon_end_time;
        public String coupon_remain_quantity;
        public long coupon_start_time;
        public String coupon_type;
        public int discount;
        public String coupon_id;
    }
}
