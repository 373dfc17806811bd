/*
 * Parses a JSON string into seven integer fields, serial_sign_1 through serial_sign_7; their
 * declaration order does not matter because Gson matches fields by name.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

public class SignDataBean {


    public int serial_sign_2;
    public int serial_sign_3;
    public int serial_sign_1;
    public int serial_sign_6;
    public int serial_sign_7;
    public int serial_sign_4;
    public int serial_sign_5;

    public static SignDataBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, SignDataBean.class);
    }

}
