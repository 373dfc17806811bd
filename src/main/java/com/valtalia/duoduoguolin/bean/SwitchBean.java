/*
 * Reads the switch_invite and switch_money integers from a JSON object tree; a key that is absent
 * leaves its field at 0.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SwitchBean {

    public int switch_invite;
    public int switch_money;

    public static SwitchBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, SwitchBean.class);
    }
}
