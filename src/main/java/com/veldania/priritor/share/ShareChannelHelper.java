/*
 * Shares the content's URL through the system chooser titled share_channel.
 */
package com.veldania.priritor.share;

import android.app.Activity;

import com.dougou.R;

import sharing.ShareContent;

/**
 * 分享给联系人
 */
public class ShareChannelHelper {

	public static void share(Activity activity, ShareContent content) {
		ShareLauncher.send(activity, content, R.string.share_channel, content.getUrl());
	}
}
