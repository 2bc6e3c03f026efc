/*
 * Sets up the shared Universal Image Loader with the application context and default display
 * options, and exposes its disk cache. init must run before getDiskCache, since the loader is
 * unconfigured until then.
 */
package imagecache;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldania.priritor.im.util.ImageDefaults;

/** 图片缓存（Universal Image Loader） */
public class ImageCacheManager {
	private static final ImageCacheManager INSTANCE = new ImageCacheManager();

	public static ImageCacheManager getInstance() {
		return INSTANCE;
	}

	public static void init(Context context) {
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(ImageDefaults.DEFAULT_OPTIONS).build());
	}

	public DiskCache getDiskCache() {
		return ImageLoader.getInstance().getDiskCache();
	}
}
