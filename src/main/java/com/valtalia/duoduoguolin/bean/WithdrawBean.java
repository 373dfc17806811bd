/*
 * Reads the type, identity and typeDesc strings from a JSON object tree; any key missing from the
 * JSON leaves its field null.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class WithdrawBean {

    public String type;
    public String identity;
    public String typeDesc;

    public static WithdrawBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, WithdrawBean.class);
    }
}
