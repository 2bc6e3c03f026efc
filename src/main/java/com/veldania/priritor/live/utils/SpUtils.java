/*
 * Stores a long in the private live_sp preferences file, written asynchronously through apply.
 */
package com.veldania.priritor.live.utils;

import android.content.Context;

public class SpUtils {
    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("live_sp", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
