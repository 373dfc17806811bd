/*
 * Mutable pair of an image string and an isFirst flag.
 */
package com.valtalia.duoduoguolin.bean;

public class PhotoBean {

    public boolean isFirst;
    public String image;
}
