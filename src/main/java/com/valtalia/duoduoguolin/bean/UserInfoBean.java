/*
 * Decodes the id, product and name fields either from a parsed Gson JsonObject tree or from raw
 * JSON text.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class UserInfoBean {


    public String openId;
    public String customKey;
    public int productId;
    public String productName;
    public String wxOpenId;
    public String userName;
    public String headImg;


    public static UserInfoBean getBean(JsonObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, UserInfoBean.class);
    }

    /**
     * String overload for callers that hold unparsed text; malformed JSON makes Gson throw rather
     * than return a partial bean.
     */
    public static UserInfoBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, UserInfoBean.class);
    }
}
