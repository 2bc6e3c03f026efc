/*
 * Both fields have only getters; shop_info stays null unless filled, so check it before iterating.
 */
package com.priritor.special.models;

import java.util.ArrayList;

/**
 * 视频详情：播放地址和商品
 */
public class ShortVideoInfo {
    private String video_url;
    private ArrayList<DougouSelfGoodsInfo.GoodListBean> shop_info;

    public String getVideo_url() { return video_url; }

    public ArrayList<DougouSelfGoodsInfo.GoodListBean> getShop_info() { return shop_info; }
}
