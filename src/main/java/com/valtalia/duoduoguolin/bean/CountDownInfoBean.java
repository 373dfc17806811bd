/*
 * Maps a JSON object onto four integer fields through Gson, matching keys by exact field name, so
 * a renamed key leaves its field at 0.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CountDownInfoBean {

    public int close_count_down;
    public int close_trigger_money;
    public int bt_time_1627;
    public int bt_time_1637;

    public static CountDownInfoBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, CountDownInfoBean.class);

    }
}
