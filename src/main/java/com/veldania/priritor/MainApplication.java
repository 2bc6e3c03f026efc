/*
 * Records the running Application as a static instance, hands it to AppContextHolder and sets up
 * the image cache when the process starts, and lazily creates one shared AppProxy on demand.
 */
package com.veldania.priritor;

import android.app.Application;
import android.content.Context;

import com.veldania.priritor.utils.AppContextHolder;

import imagecache.ImageCacheManager;
import proxy.AppProxy;

public class MainApplication extends Application {

    private static MainApplication instance;
    private static AppProxy proxy;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first callers still end up sharing one AppProxy.
     */
    public static synchronized AppProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new AppProxy();
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this);
        // 图片加载（Universal Image Loader）
        ImageCacheManager.getInstance().init(this);
    }
}
