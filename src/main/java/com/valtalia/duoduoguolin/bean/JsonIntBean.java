/*
 * Parses a response string whose data is a list of Integer; a fractional or out-of-range element
 * makes Gson throw.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonIntBean {

    public String msg;
    public String code;
    public ArrayList<Integer> data;
    public String url;

    public static JsonIntBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, JsonIntBean.class);
    }

}
