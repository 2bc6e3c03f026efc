/*
 * Eagerly created singleton through which LiveBaseRequest objects reach the shared
 * http.RequestManager; callers get it with getInstance and hand each request to addRequest.
 */
package livehttp;

import android.content.Context;

import com.veldania.priritor.live.net.LiveBaseRequest;

import http.RequestManager;

/** 直播请求交给 http.RequestManager 发送 */
public class LiveRequestManager {
    private static final LiveRequestManager INSTANCE = new LiveRequestManager();

    public static LiveRequestManager getInstance() {
        return INSTANCE;
    }

    public void addRequest(Context context, LiveBaseRequest request) {
        RequestManager.getInstance().addRequest(request);
    }
}
