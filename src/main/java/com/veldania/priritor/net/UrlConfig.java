/*
 * Builds server URLs from the server_host string resource, read through the application context.
 */
package com.veldania.priritor.net;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.AppContextHolder;

/**
 * 服务器地址，取自设置 server_host
 */
public class UrlConfig {

    /**
     * Computed once at class load, so AppContextHolder must already be set up; getCloudingHost
     * rereads the resource on each call.
     */
    public static String receiveSet = getCloudingHost() + "receive/set";
    public static String receiveHistory = getCloudingHost() + "receive/history";

    public static String getCloudingHost() {
        return AppContextHolder.getAppContext().getString(R.string.server_host);
    }

    public static String getDefShareImage() {
        return getCloudingHost() + "img?c=3388cc";
    }
}
