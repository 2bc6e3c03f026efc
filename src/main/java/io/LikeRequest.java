/*
 * Request for shortvideo/like. setParams sends video ID, token, from, type and title, with the two
 * ints turned into decimal text.
 */
package io;

import http.HttpCallback;
import http.HttpRequest;

public class LikeRequest extends HttpRequest {

    public LikeRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/like");
    }

    public void setParams(String s1, String s2, String videoId, String token, int from, int type, long l1,
                          String title, String s3, String s4, String s5, String s6, long l2, String itemId) {
        putParam("video_id", videoId);
        putParam("token", token);
        putParam("from", from);
        putParam("type", type);
        putParam("title", title);
    }
}
