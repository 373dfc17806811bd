/*
 * Decodes a JSON object into ownOrderId and pddUrlData, where pddUrlData holds several link
 * strings plus a nested WeAppInfo; Gson builds both nested classes from the matching sub-objects.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PinduoduoUrlBean {


    public PddUrlData pddUrlData;
    public String ownOrderId;

    public static PinduoduoUrlBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, PinduoduoUrlBean.class);
    }

    /**
     * Each field holds one form of a link; any key absent from the JSON leaves its field null.
     */
    public class PddUrlData {

        public String mobile_url;
        public String mobile_short_url;
        public String short_url;
        public String url;
        public WeAppInfo we_app_info;
        public String we_app_web_view_short_url;
        public String we_app_web_view_url;
        public String weibo_app_web_view_short_url;
        public String weibo_app_web_view_url;
    }

    /**
     * Filled from the we_app_info sub-object; if that sub-object is absent, we_app_info stays
     * null.
     */
    public class WeAppInfo {

        public String source_display_name;
        public String title;
        public String app_id;
        public String we_app_icon_url;
        public String user_name;
        public String page_path;
        public String desc;
    }
}
