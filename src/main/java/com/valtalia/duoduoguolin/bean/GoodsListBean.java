/*
 * Parses a raw JSON response string into msg, code and a data list of GoodsDetailBean items.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class GoodsListBean {

    public String msg;
    public String code;
    public ArrayList<GoodsDetailBean> data;

    public static GoodsListBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, GoodsListBean.class);
    }
}
