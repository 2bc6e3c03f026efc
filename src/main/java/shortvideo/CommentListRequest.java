/*
 * Requests one page of a video's comments from shortvideo/comments, keyed by video_id with the
 * page number as page.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class CommentListRequest extends HttpRequest {

    public CommentListRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/comments");
    }

    public void setParams(String videoId, int page) {
        putParam("video_id", videoId);
        putParam("page", page);
    }
}
