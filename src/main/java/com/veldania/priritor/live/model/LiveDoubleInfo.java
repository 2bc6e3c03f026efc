/*
 * Double-host entry that shows its subTitle field as the info line.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

/** 双主播直播 */
public class LiveDoubleInfo extends BaseDelegatedMod {
    private String subTitle;

    @Override
    public String getInfo(Context context) {
        return subTitle;
    }
}
