/*
 * Serializable record decoded from a JSON object, holding ids, an amount, the sign timestamps as
 * long values and a day counter.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class SignInBean implements Serializable {


    public int id;
    public String customKey;
    public int productId;
    public int amount;
    public long firstSignTime;
    public int serialSignDay;
    public long lastSignTime;
    public int currentIsSign;
    /**
     * Declared String, so the JSON value must be text or a primitive; a nested object here makes
     * Gson throw.
     */
    public String signData;

    public static SignInBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, SignInBean.class);
    }
}
