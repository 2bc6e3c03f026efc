// Stand-in for the video recorder SDK's entry point (the SDK and the camera are not available here):
// startRecord opens RecorderStandInActivity, which shows the parameters it was given.
package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoRecorder {
	public static void startRecord(Context context, AliyunSnapVideoParam param, String userName, String recorderParam) {
		Intent intent = new Intent(context, RecorderStandInActivity.class);
		intent.putExtra(RecorderStandInActivity.EXTRA_TEXT,
				param + "userName=" + userName + "\nrecorderParam=" + recorderParam);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
