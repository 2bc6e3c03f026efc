/*
 * Groups one page of headline items with the two paging values, all read-only through getters.
 */
package com.priritor.platform.module;

import com.priritor.business.models.BusinessDynamicCommunityItemData;

import java.util.List;

/**
 * 头条分页：blognum 为下一页的起点，isMore 为 1 时还有更多
 */
public class CirclePostInfo {
    private int blognum;
    private int isMore;
    /**
     * Stays null when never filled, so callers should check it before iterating.
     */
    private List<BusinessDynamicCommunityItemData> blogList;

    public int getBlognum() { return blognum; }

    public int getIsMore() { return isMore; }

    public List<BusinessDynamicCommunityItemData> getBlogList() { return blogList; }
}
