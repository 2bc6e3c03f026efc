/*
 * Request to shortvideo/nums for one video's counts; the video is named by the id parameter that
 * setId puts.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class VideoInfoNumsRequest extends HttpRequest {

    public VideoInfoNumsRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/nums");
    }

    public void setId(String id) {
        putParam("id", id);
    }
}
