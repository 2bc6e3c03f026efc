/*
 * Reads the recorder filter names from a string-array resource. Reports whether external storage
 * is in the mounted state.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.os.Environment;

import com.veldania.priritor.R;

public class FilterListProvider {
	/** 拍摄用的滤镜列表（settings.xml） */
	public static String[] getFilterList(Context context) {
		return context.getResources().getStringArray(R.array.recorder_filters);
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
