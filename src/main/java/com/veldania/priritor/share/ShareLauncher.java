/*
 * Common path for every share option: send builds a plain-text ACTION_SEND with the title as
 * subject and the content plus a link as text, and opens the system chooser. share uses the page
 * URL under the share_more title.
 */
package com.veldania.priritor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dougou.R;

import sharing.ShareContent;

/**
 * 交给系统分享面板（各分享方式共用）
 */
public class ShareLauncher {

	private static final ShareLauncher INSTANCE = new ShareLauncher();

	public static ShareLauncher getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, ShareContent content) {
		send(activity, content, R.string.share_more, content.getUrl());
	}

	/**
	 * 打开系统分享面板，然后发出转发成功的广播（同分享 SDK 的回调），播放页据此统计转发
	 */
	static void send(Context context, ShareContent content, int chooserTitle, String link) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		// E.g. content "Watch" with link L gives "Watch\nL".
		intent.putExtra(Intent.EXTRA_TEXT, content.getContent() + "\n" + link);
		Intent chooser = Intent.createChooser(intent, context.getString(chooserTitle));
		// A non-activity context, such as the application context from ShareDispatcher, needs
		// NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
		context.sendBroadcast(new Intent("FORWARD_SHORT_VIDEO"));
	}
}
