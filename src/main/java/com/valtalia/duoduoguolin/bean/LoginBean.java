/*
 * Reads the openId and token strings from a JSON object tree, using a fresh Gson instance on each
 * call.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class LoginBean {


    public String openId;
    public String token;

    public static LoginBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, LoginBean.class);
    }
}
