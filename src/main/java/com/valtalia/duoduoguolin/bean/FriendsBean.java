/*
 * Decodes two integer totals and a list of FriendsItemBean entries from a JSON object; Gson builds
 * each list element from the nested objects.
 */
package com.valtalia.duoduoguolin.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FriendsBean {


    public int oneLevelAll;
    public int twoLevelAll;
    public ArrayList<FriendsItemBean> bonusesShareList;

    public static FriendsBean getBean(JsonObject jsonObject){
        Gson gson = new Gson();
        return gson.fromJson(jsonObject, FriendsBean.class);
    }
}
