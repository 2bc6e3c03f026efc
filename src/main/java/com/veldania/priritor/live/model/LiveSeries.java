/*
 * Series entry whose info line fills count into the live_series_count string.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

import com.dougou.R;

/** 直播系列 */
public class LiveSeries extends BaseDelegatedMod {
    private int count;

    @Override
    public String getInfo(Context context) {
        return context.getString(R.string.live_series_count, count);
    }
}
