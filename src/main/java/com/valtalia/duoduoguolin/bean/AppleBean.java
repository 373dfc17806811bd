/*
 * Holds a JSON object's totalAmount count and its ids list of strings, filled by Gson.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AppleBean {


    public int totalAmount;
    public ArrayList<String> ids;

    public static AppleBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, AppleBean.class);
    }
}
