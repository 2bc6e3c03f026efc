/*
 * Displays an image into an ImageView through the shared Universal Image Loader instance, which
 * must be initialised before the first call.
 */
package com.veldania.priritor.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoUtils {
	public enum UriType {
		HTTP
	}

	/** HTTP 地址原样交给 Universal Image Loader */
	public static void displayImage(UriType type, String uri, ImageView view, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(uri, view, options);
	}
}
