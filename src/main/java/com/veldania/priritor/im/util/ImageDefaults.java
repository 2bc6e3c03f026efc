/*
 * Holds one shared set of Universal Image Loader display options, used by ListBaseAdapter.bindRow.
 */
package com.veldania.priritor.im.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDefaults {
	/** 内存和磁盘都缓存 */
	public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
}
