/*
 * Builds a bottom-anchored, full-width dialog with one text row per share option; tapping a row
 * dismisses the dialog and passes that row's type code to the listener. TYPES and NAMES are
 * parallel arrays indexed together.
 */
package com.veldania.priritor.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dougou.R;
import com.veldania.priritor.activity.ShareActionListener;

/**
 * 底部分享面板：每种分享方式一项，点击后回调 loadData(type)
 */
public class ShareHelper {

	/**
	 * Must stay as long as NAMES, e.g. index 3 pairs type 9 with share_friend.
	 */
	private static final int[] TYPES = {1, 2, 3, 9, 11, 12, 14};
	private static final int[] NAMES = {R.string.share_channel, R.string.share_chat, R.string.share_timeline,
			R.string.share_friend, R.string.share_image, R.string.share_more, R.string.share_report};

	private final Dialog dialog;

	public ShareHelper(Activity activity, final ShareActionListener listener, String source) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < TYPES.length; i++) {
			// Captured per row so each click reports its own type, e.g. the last row reports 14.
			final int type = TYPES[i];
			TextView item = new TextView(activity);
			item.setText(NAMES[i]);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 30, 0, 30);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.loadData(type);
				}
			});
			panel.addView(item);
		}
		ScrollView scroll = new ScrollView(activity); // 屏幕矮时可滚动到每一项
		scroll.addView(panel);
		dialog.setContentView(scroll);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void show() {
		dialog.show();
	}
}
