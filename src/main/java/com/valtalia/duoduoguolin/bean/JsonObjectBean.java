/*
 * Parses a response string whose data is a list of objects kept as Gson JsonObject trees, the form
 * that the other beans' getBean(JsonObject) methods accept.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class JsonObjectBean {

    public String code;
    public String msg;
    public ArrayList<JsonObject> data;
    public String url;

    public static JsonObjectBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, JsonObjectBean.class);
    }

}
