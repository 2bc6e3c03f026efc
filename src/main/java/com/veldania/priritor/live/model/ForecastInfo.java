/*
 * Forecast entry whose info line fills startTime into the live_forecast format string.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

import com.dougou.R;

/** 直播预告 */
public class ForecastInfo extends BaseDelegatedMod {
    private String startTime;

    @Override
    public String getInfo(Context context) {
        return context.getString(R.string.live_forecast, startTime);
    }
}
