/*
 * Parses a raw JSON response string whose data is an array of strings, along with the msg and code
 * text.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class HotListBean {

    public String msg;
    public String code;
    public ArrayList<String> data;

    public static HotListBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, HotListBean.class);
    }
}
