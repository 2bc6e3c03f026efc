/*
 * Live-now entry whose info line fills the online count into the live_online string.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

import com.dougou.R;

/** 正在直播 */
public class LiveListInfo extends BaseDelegatedMod {
    private int online;

    @Override
    public String getInfo(Context context) {
        return context.getString(R.string.live_online, online);
    }
}
