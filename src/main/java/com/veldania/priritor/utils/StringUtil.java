/*
 * Small string helpers. isEmpty tests any object's toString length, and getDisplayName turns null
 * into "".
 */
package com.veldania.priritor.utils;

public class StringUtil {
	public static boolean isNotNull(String s) {
		return s != null;
	}

	public static boolean isEmpty(Object o) {
		return o == null || o.toString().length() == 0;
	}

	/** 显示用的昵称，没有昵称时为空串 */
	public static String getDisplayName(String nickName) {
		return nickName == null ? "" : nickName;
	}
}
