/*
 * One carousel image with id, title and image URL, read-only once Gson fills it.
 */
package com.veldania.priritor.live.model;

/** 轮播图的一张 */
public class RollImgList {
    private String id;
    private String title;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
