/*
 * Posts a comment to shortvideo/comment/add; setParams puts the video id as video_id and the text
 * as content.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class CommentAddRequest extends HttpRequest {

    public CommentAddRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/comment/add");
    }

    public void setParams(String videoId, String content) {
        putParam("video_id", videoId);
        putParam("content", content);
    }
}
