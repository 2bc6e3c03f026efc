/*
 * Logs a forecast click under the LiveEvent tag with the calling activity's simple class name.
 */
package com.veldania.priritor.live.utils;

import android.app.Activity;
import android.util.Log;

/** 直播统计事件, 记入日志 */
public class LiveEventUtils {
    public static void onForecastClick(Activity activity) {
        Log.i("LiveEvent", "forecast_click " + activity.getClass().getSimpleName());
    }
}
