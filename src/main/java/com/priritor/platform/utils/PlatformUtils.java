/*
 * Static helper that launches SignInActivity from any Context.
 */
package com.priritor.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import signin.SignInActivity;

public class PlatformUtils {

    /** 跳转到登录页面 */
    public static void gotoLogin(Context context, boolean b) {
        Intent intent = new Intent(context, SignInActivity.class);
        // Starting an activity from a non-Activity context such as an application or service
        // context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
