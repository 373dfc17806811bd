/*
 * Parses a response string whose data elements stay untyped; Gson turns numbers into Double and
 * nested objects into maps.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ObjectBean {


    public String msg;
    public String url;
    public String code;
    public ArrayList<Object> data;

    public static ObjectBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, ObjectBean.class);
    }
}
