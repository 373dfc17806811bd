/*
 * Reads the amount, signDay and bonusesTypeId integers from a JSON object tree; a non-numeric
 * value for any of them makes Gson throw.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class RewardBean {


    public int amount;
    public int signDay;
    public int bonusesTypeId;

    public static RewardBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, RewardBean.class);
    }
}
