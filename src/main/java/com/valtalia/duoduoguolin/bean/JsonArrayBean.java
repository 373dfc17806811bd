/*
 * Parses a response string whose data holds arrays, each kept as an untyped Gson JsonArray for the
 * caller to walk.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class JsonArrayBean {


    public String msg;
    public String code;
    public ArrayList<JsonArray> data;
    public String url;

    public static JsonArrayBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, JsonArrayBean.class);
    }
}
