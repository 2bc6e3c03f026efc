/*
 * Groups two nested helpers: an activity base that makes the status bar transparent with content
 * drawn beneath it, and a lookup of the system status bar height in pixels.
 */
package com.priritor.special.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veldania.priritor.bases.BaseActivity;

public class BaseAppCompat {

    public static class BaseAppCompatActivity extends BaseActivity {

        /** 沉浸式状态栏：内容画到状态栏下面，状态栏透明 */
        protected void setWindowImmersiveState() {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN extends content under the status bar; LAYOUT_STABLE keeps insets
            // steady when bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static class StatusBarUtil {

        public static int getStatusBarHeight(Context context) {
            // Looks up the platform dimension by name; id 0 means not found, and 0 is returned.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
    }
}
