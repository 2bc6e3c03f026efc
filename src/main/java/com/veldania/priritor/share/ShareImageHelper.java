/*
 * Singleton that shares the content's image URL, rather than its page URL, through the system
 * chooser titled share_image.
 */
package com.veldania.priritor.share;

import android.app.Activity;

import com.dougou.R;

import sharing.ShareContent;

/**
 * 分享封面图片
 */
public class ShareImageHelper {

	private static final ShareImageHelper INSTANCE = new ShareImageHelper();

	public static ShareImageHelper getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, ShareContent content) {
		ShareLauncher.send(activity, content, R.string.share_image, content.getImageUrl());
	}
}
