/*
 * Keeps at most one loading dialog in a static field. show dismisses any earlier dialog before
 * creating a new one holding a ProgressBar.
 */
package com.priritor.special.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialogUtil {

	private static Dialog dialog;

	public static void show(Activity activity) {
		dismiss();
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(activity));
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when not showing, so a later show never reuses an old dialog.
		dialog = null;
	}
}
