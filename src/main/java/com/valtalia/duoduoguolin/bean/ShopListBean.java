/*
 * Parses a response string into code, msg and a data list of ShopItemBean, with each entry built
 * along with its nested lists.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ShopListBean {


    public String code;
    public String msg;
    public ArrayList<ShopItemBean> data;

    public static ShopListBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, ShopListBean.class);
    }
}
