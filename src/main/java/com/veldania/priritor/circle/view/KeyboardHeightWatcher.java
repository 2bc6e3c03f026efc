/*
 * Watches every global layout pass of the activity's decor view, compares the visible frame bottom
 * with the root height, and reports keyboard show and hide to a single listener while remembering
 * the last shown height.
 */
package com.veldania.priritor.circle.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** 由窗口可见区域的变化判断软键盘弹出和收起 */
public class KeyboardHeightWatcher {
	public interface KeyboardHeightListener {
		void onKeyboardShow(int keyboardHeight);

		void onKeyboardHide(int keyboardHeight);
	}

	private KeyboardHeightListener listener;
	private int keyboardHeight; // 0：收起

	public KeyboardHeightWatcher(Activity activity) {
		final View root = activity.getWindow().getDecorView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect frame = new Rect();
				root.getWindowVisibleDisplayFrame(frame);
				int total = root.getRootView().getHeight();
				// Hidden height, e.g. root 2000 with frame bottom 1400 gives 600, which exceeds
				// 2000 / 4 = 500 and so counts as shown.
				int height = total - frame.bottom;
				// No state is tracked until a listener is set.
				if (listener == null) {
					return;
				}
				// 被遮住超过四分之一屏时认为键盘弹出
				if (height > total / 4) {
					// Reported only when the height changes, so repeated layout passes don't fire
					// twice.
					if (height != keyboardHeight) {
						keyboardHeight = height;
						listener.onKeyboardShow(height);
					}
				} else if (keyboardHeight > 0) {
					int old = keyboardHeight;
					keyboardHeight = 0;
					listener.onKeyboardHide(old);
				}
			}
		});
	}

	public void setKeyboardListener(KeyboardHeightListener listener) {
		this.listener = listener;
	}
}
