/*
 * Sends the same fields as LikeRequest, to shortvideo/unlike instead.
 */
package io;

import http.HttpCallback;

public class UnlikeRequest extends LikeRequest {

    public UnlikeRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/unlike");
    }
}
