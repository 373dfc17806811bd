/*
 * Reads the validGold and validMoney integers from a JSON object tree through Gson; a key that is
 * absent leaves its field at 0.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class AssetsInfoBean {

    public int validGold;
    public int validMoney;

    public static AssetsInfoBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, AssetsInfoBean.class);

    }
}
