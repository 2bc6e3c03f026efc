/*
 * Treats a non-empty stored user ID as signed in. Opens a web page by passing its title and URL to
 * an activity.
 */
package com.veldania.priritor.utils;

import android.app.Activity;

import com.priritor.special.activity.DougouRecommondIntentActivity;

public class LoginChecker {

    public static boolean isLoggedIn() {
        return RecorderConfigHolder.getInstance().getUserId().length() > 0;
    }

    public static void openWebPage(Activity activity, String title, String url, String from, int type) {
        DougouRecommondIntentActivity.invoke(activity, title, url);
    }
}
