/*
 * Parses a response string into code, msg and a data list of TagItemBean filled by Gson.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TagListBean {


    public String code;
    public String msg;
    public ArrayList<TagItemBean> data;

    public static TagListBean getBean(String jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, TagListBean.class);
    }

}
