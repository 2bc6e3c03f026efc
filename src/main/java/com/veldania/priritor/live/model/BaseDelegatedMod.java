/*
 * Base type for live list entries with id, title, cover and an opaque sortInfo object;
 * LiveBaseRequest picks a subclass per entry, and the subclasses other than DumpDataInfo override
 * getInfo for their second line.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

import com.google.gson.JsonObject;

/** 直播列表中的一项, 具体类型由 json 的 type 决定 */
public class BaseDelegatedMod {
    protected String id;
    protected String title;
    protected String cover;
    protected JsonObject sortInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    /** 列表行的第二行文字 */
    public String getInfo(Context context) {
        // Empty by default, so DumpDataInfo entries show no second line.
        return "";
    }
}
