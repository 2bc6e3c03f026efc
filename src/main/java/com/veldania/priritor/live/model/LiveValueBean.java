/*
 * Gson target for a live list response: create button, raw category array, the mixed-type live
 * list, forecast count and views, carousel images and a has-more flag. It has only getters and is
 * filled from the body in LiveBaseRequest.handleResponse.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class LiveValueBean {
    private CreateButtonBean createButton;
    private JsonArray liveCategroyList;
    /**
     * Initialised so the list is empty, not null, when the body lacks liveList.
     */
    private List<BaseDelegatedMod> liveList = new ArrayList<>();
    private int foreshowCount;
    private List<RollImgList> rollImgList;
    private List<ForecastInfo> foreshowViewList;
    private boolean hasMore;

    public CreateButtonBean getCreateButton() {
        return createButton;
    }

    public JsonArray getLiveCategroyList() {
        return liveCategroyList;
    }

    public List<BaseDelegatedMod> getLiveList() {
        return liveList;
    }

    public int getForeshowCount() {
        return foreshowCount;
    }

    public List<RollImgList> getRollImgList() {
        return rollImgList;
    }

    public List<ForecastInfo> getForeshowViewList() {
        return foreshowViewList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public static class CreateButtonBean {
    }
}
