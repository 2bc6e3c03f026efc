/*
 * Data for one short-video list entry: ids, title, cover and community images, author, community
 * alias, member flags and counters, all strings. A transient clicking flag sits alongside them.
 * Most fields have setters, so an entry can be changed in place; userId and is_vorgm_admin are
 * read-only.
 */
package com.priritor.special.models;

import java.io.Serializable;

/**
 * 短视频列表的一条
 */
public class DougouSubListInfo implements Serializable {
    /**
     * id and video_id are separate fields with separate accessors.
     */
    private String id;
    private String video_id;
    private String title;
    private String img_url;     // 封面
    private String imageUrl;    // 社群头像
    private String nickName;
    private String userId;
    private String video_alias; // 所属社群
    private String is_vorgm;
    private String is_vorgm_admin;
    /**
     * The like flag and counts are strings, so any arithmetic on them needs parsing, and
     * Integer.parseInt fails on null or non-numeric text.
     */
    private String is_like;
    private String like_num;
    private String comm_num;
    private String forward_num;
    /**
     * transient keeps this UI state out of Java serialization and out of Gson, which skips
     * transient fields by default. After deserialization it is false.
     */
    private transient boolean clicking;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getVideo_id() { return video_id; }

    public void setVideo_id(String video_id) { this.video_id = video_id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getImg_url() { return img_url; }

    public void setImg_url(String img_url) { this.img_url = img_url; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getNickName() { return nickName; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public String getUserId() { return userId; }

    public String getVideo_alias() { return video_alias; }

    public void setVideo_alias(String video_alias) { this.video_alias = video_alias; }

    public String getIs_vorgm() { return is_vorgm; }

    public void setIs_vorgm(String is_vorgm) { this.is_vorgm = is_vorgm; }

    public String getIs_vorgm_admin() { return is_vorgm_admin; }

    public String getIs_like() { return is_like; }

    public void setIs_like(String is_like) { this.is_like = is_like; }

    public String getLike_num() { return like_num; }

    public void setLike_num(String like_num) { this.like_num = like_num; }

    public String getComm_num() { return comm_num; }

    public void setComm_num(String comm_num) { this.comm_num = comm_num; }

    public String getForward_num() { return forward_num; }

    public void setForward_num(String forward_num) { this.forward_num = forward_num; }

    public boolean isClicking() { return clicking; }

    public void setClicking(boolean clicking) { this.clicking = clicking; }
}
