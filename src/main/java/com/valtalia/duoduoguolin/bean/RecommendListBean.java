/*
 * Parses a response string into code, msg and a list of RecommendItemBean, with Gson building each
 * entry's nested goodsDetail.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RecommendListBean {


    public String code;
    public String msg;
    public ArrayList<RecommendItemBean> data;

    public static RecommendListBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, RecommendListBean.class);
    }
}
