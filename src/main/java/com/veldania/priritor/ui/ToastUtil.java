/*
 * Keeps one shared Toast in a static field. makeText replaces it and show displays the last one
 * made. cancel only drops the reference, so the next call builds a new toast.
 */
package com.veldania.priritor.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;

	public static void makeText(Context context, String text, int duration) {
		toast = Toast.makeText(context, text, duration);
	}

	public static void show() {
		// Does nothing before any makeText or after cancel.
		if (toast != null) {
			toast.show();
		}
	}

	public static void show(Context context, String text, int duration) {
		makeText(context, text, duration);
		show();
	}

	/** 放开当前的 Toast（已显示的照常显示完），下次重新创建 */
	public static void cancel() {
		toast = null;
	}

	public static void showToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}
}
