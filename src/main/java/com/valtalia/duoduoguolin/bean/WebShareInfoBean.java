/*
 * Reads the url and customKey strings from a JSON object tree, using a new Gson instance on each
 * call.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class WebShareInfoBean {


    public String url;
    public String customKey;

    public static WebShareInfoBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, WebShareInfoBean.class);
    }
}
