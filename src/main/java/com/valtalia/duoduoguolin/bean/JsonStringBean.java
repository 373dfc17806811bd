/*
 * Parses a response string with msg, url and code text plus a data list whose elements Gson reads
 * as String.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonStringBean {


    public String msg;
    public String url;
    public String code;
    public ArrayList<String> data;

    public static JsonStringBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, JsonStringBean.class);
    }

}
