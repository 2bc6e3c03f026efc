/*
 * Static getters that each read one bool or string resource through the application context held
 * by AppContextHolder. Resources are fetched anew on every call and nothing is cached, so the
 * holder must already have a context.
 */
package settings;

import android.content.res.Resources;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.AppContextHolder;

/** 版本设置，取自 res/values/settings.xml */
public class AppSettings {
	private static Resources res() {
		return AppContextHolder.getAppContext().getResources();
	}

	public static boolean isDougou() {
		return res().getBoolean(R.bool.is_dougou);
	}

	public static boolean isMusicHidden() {
		return res().getBoolean(R.bool.music_hidden);
	}

	public static String getRecorderParam() {
		return res().getString(R.string.recorder_param);
	}

	public static String getShareSource() {
		return res().getString(R.string.share_source);
	}
}
