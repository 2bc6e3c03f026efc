package com.veldania.priritor.share;

import android.app.Activity;

import com.dougou.R;

import sharing.ShareContent;

/**
 * 分享给联系人
 */
public class ShareChannelHelper {

	private static final ShareChannelHelper INSTANCE = new ShareChannelHelper();

	public static ShareChannelHelper getInstance() {
		return INSTANCE;
	}

	public static void share(Activity activity, ShareContent content) {
		ShareLauncher.send(activity, content, R.string.share_channel, content.getUrl());
	}
}
