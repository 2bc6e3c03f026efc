/*
 * Read-only set of a video's like flag and its like, comment and forward counts, all strings, with
 * the same field names as DougouSubListInfo.
 */
package com.priritor.special.models;

public class VideoInfoNumsBean {
    private String is_like;
    private String like_num;
    private String comm_num;
    private String forward_num;

    public String getIs_like() { return is_like; }

    public String getLike_num() { return like_num; }

    public String getComm_num() { return comm_num; }

    public String getForward_num() { return forward_num; }
}
