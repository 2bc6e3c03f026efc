// Stand-in for the push SDK's utility (the SDK is not available here): the app's label.
package com.tuita.sdk;

import android.content.Context;

public class TuitaSdkUtil {
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
