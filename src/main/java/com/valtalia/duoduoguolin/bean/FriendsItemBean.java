/*
 * Plain record for one bonusesShareList entry inside FriendsBean, filled by Gson.
 */
package com.valtalia.duoduoguolin.bean;

public class FriendsItemBean {


    public String id;
    public String customKey;
    public String productId;
    public String productName;
    public int bonusesType;
    public String bonusesTypeId;
    public String bonusesTypeName;
    public String bonusesFromCustomKey;
    public int totalBonusesNum;
    public int oneLevelBonusesNum;
    public int twoLevelBonusesNum;
    public long createTime;

    /**
     * Set only when the JSON has an isEmpty key; otherwise it stays false.
     */
    public boolean isEmpty;
}
