/*
 * Applies the shared title colors from resources: text color for title text and background color
 * for title bars.
 */
package com.veldania.priritor.ydypt.utils;

import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;

/** 标题栏的统一样式 */
public class YdyptUtil {
	public static void applyTitleStyle(TextView title) {
		title.setTextColor(title.getResources().getColor(R.color.ydypt_title_text));
	}

	public static void applyTitleBar(View bar) {
		bar.setBackgroundColor(bar.getResources().getColor(R.color.ydypt_title_bar));
	}
}
