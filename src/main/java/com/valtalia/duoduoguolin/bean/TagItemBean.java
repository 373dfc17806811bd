/*
 * Plain record for one TagListBean entry, holding a level and option ids.
 */
package com.valtalia.duoduoguolin.bean;

public class TagItemBean {


    public int level;
    public int parent_opt_id;
    public int opt_id;
    public String opt_name;
}
