/*
 * Hands paths to MediaScannerConnection.scanFile with no MIME types and no completion callback.
 */
package com.veldania.priritor.service;

import android.content.Context;
import android.media.MediaScannerConnection;

/** 通知媒体库扫描新图片，使其出现在相册 */
public class GalleryScanService {
	private final Context context;

	public GalleryScanService(Context context) {
		// Keeps the application context so that an activity passed in is not retained.
		this.context = context.getApplicationContext();
	}

	public void scan(String[] paths) {
		MediaScannerConnection.scanFile(context, paths, null, null);
	}
}
