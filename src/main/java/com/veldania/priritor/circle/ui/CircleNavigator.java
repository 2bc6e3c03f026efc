/*
 * Opens the community page for an alias in the web activity, e.g. alias "abc" loads host +
 * "circle/page?alias=abc" with an empty title.
 */
package com.veldania.priritor.circle.ui;

import android.content.Context;

import com.priritor.special.activity.DougouRecommondIntentActivity;
import com.veldania.priritor.net.UrlConfig;

public class CircleNavigator {

    /** 打开社区页面 */
    public static void openCircle(Context context, String alias, String from) {
        DougouRecommondIntentActivity.invoke(context, "", UrlConfig.getCloudingHost() + "circle/page?alias=" + alias);
    }
}
