/*
 * Fetches one video's detail from shortvideo/detail; the video is chosen by the id parameter set
 * with setId.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class VideoDetailRequest extends HttpRequest {

    public VideoDetailRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/detail");
    }

    public void setId(String id) {
        putParam("id", id);
    }
}
