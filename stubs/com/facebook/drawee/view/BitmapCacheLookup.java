// Stand-in for an image library's cached-bitmap look-up (not available here): the bitmap
// Universal Image Loader holds in its memory cache for the URL, else null.
package com.facebook.drawee.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class BitmapCacheLookup {
	public static Bitmap getCachedBitmap(String url) {
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return cached.isEmpty() ? null : cached.get(0);
	}
}
