/*
 * Singleton that shares the content's URL from the application context, titling the chooser
 * share_timeline when timeline is true and share_chat otherwise; ShareLauncher adds NEW_TASK for
 * that context.
 */
package com.veldania.priritor.share;

import com.dougou.R;
import com.veldania.priritor.utils.AppContextHolder;

import sharing.ShareContent;

/**
 * 分享给好友(false)或分享到动态(true)
 */
public class ShareDispatcher {

	private static final ShareDispatcher INSTANCE = new ShareDispatcher();

	public static ShareDispatcher getInstance() {
		return INSTANCE;
	}

	public void share(ShareContent content, boolean timeline) {
		ShareLauncher.send(AppContextHolder.getAppContext(), content,
				timeline ? R.string.share_timeline : R.string.share_chat, content.getUrl());
	}
}
