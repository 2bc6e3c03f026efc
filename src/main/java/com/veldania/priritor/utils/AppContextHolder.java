/*
 * Holds the application context in a static field. getAppContext returns null until init has run.
 */
package com.veldania.priritor.utils;

import android.content.Context;

/** 保存应用的 Context（MainApplication 启动时 init） */
public class AppContextHolder {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
