/*
 * Reads and writes booleans in a private preference file. getBoolean is static, while putBoolean
 * needs the lazily made, stateless instance. Both fetch the file on each call using
 * AppContextHolder's context.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	private static PrefsUtil instance;

	public static PrefsUtil getInstance() {
		if (instance == null) {
			instance = new PrefsUtil();
		}
		return instance;
	}

	private static SharedPreferences prefs() {
		return AppContextHolder.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}
}
