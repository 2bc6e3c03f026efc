/*
 * Process-wide static flag for whether the soft keyboard is shown, read and written directly.
 */
package com.veldania.priritor.circle.view;

/** 软键盘是否弹出 */
public class KeyboardState {
	public static boolean keyboardShown;
}
