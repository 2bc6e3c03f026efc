/*
 * Ended-live entry whose info line fills playCount into the live_play_count string.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

import com.dougou.R;

/** 已结束的直播(回放)及播放次数 */
public class LiveStatInfo extends BaseDelegatedMod {
    private int playCount;

    @Override
    public String getInfo(Context context) {
        return context.getString(R.string.live_play_count, playCount);
    }
}
