/*
 * Opens a live entry or carousel image in the web activity by building a server URL from its id
 * and passing it in the "url" extra.
 */
package com.veldania.priritor.live.utils;

import android.content.Context;
import android.content.Intent;

import com.priritor.special.activity.DougouRecommondIntentActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.RollImgList;
import com.veldania.priritor.net.UrlConfig;

/** 直播项和轮播图的页面在网页界面中打开 */
public class LiveJumpUtils {
    public static void openLiveItem(Context context, BaseDelegatedMod item) {
        // E.g. id "42" opens host + "live/item?id=42"; a null id appears as "null" in the URL.
        open(context, "live/item?id=" + item.getId());
    }

    public static void openRollImg(Context context, RollImgList item) {
        open(context, "live/banner?id=" + item.getId());
    }

    private static void open(Context context, String path) {
        Intent intent = new Intent(context, DougouRecommondIntentActivity.class);
        intent.putExtra("url", UrlConfig.getCloudingHost() + path);
        context.startActivity(intent);
    }
}
