/*
 * Request for live/list: setParams adds categoryId, sortInfo as a JSON string and keyword, and
 * setRandom adds a random value.
 */
package com.veldania.priritor.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.LiveBaseRequest;
import com.veldania.priritor.live.net.LiveHttpListener;

/** 某个分类的直播列表; sortInfo 为空时取第一页, 否则取该项之后的一页 */
public class LiveValueListReq extends LiveBaseRequest {
    private int categoryId;

    public LiveValueListReq(int id, LiveHttpListener listener) {
        super(id, listener);
        setPath("live/list");
    }

    public void setCategoryId(int categoryId) {
        // Stored only on this object; the categoryId sent to the server comes from setParams.
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setRandom(String random) {
        putParam("random", random);
    }

    public void setParams(JsonObject sortInfo, int categoryId, String keyword) {
        putParam("categoryId", categoryId);
        // A non-null sortInfo is sent as its JSON text, and null as an empty string.
        putParam("sortInfo", sortInfo == null ? "" : sortInfo.toString());
        putParam("keyword", keyword);
    }
}
