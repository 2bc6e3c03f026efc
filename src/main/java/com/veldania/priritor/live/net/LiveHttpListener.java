/*
 * Typed success and error callbacks for live requests, forwarded by LiveBaseRequest.
 */
package com.veldania.priritor.live.net;

public interface LiveHttpListener {
    void onHttpResponse(LiveBaseRequest request);

    void onHttpError(LiveBaseRequest request);
}
