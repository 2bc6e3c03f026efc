/*
 * Checks the active network: connected means it can carry data now, and available means connecting
 * is possible. Both return false when no network is active.
 */
package com.veldania.priritor.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    private static NetworkInfo active(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission, and returns null when no network is active.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }
}
