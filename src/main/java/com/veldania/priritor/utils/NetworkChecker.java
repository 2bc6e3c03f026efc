/*
 * Reports whether no active network is connected. It uses AppContextHolder's context, so that
 * holder must be initialized first.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
	/** true：没有网络连接，不启动拍摄 */
	public static boolean isBlocked() {
		ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}
