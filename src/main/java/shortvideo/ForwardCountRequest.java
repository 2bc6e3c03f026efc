/*
 * Request to shortvideo/forward that carries only the video id, set through setId as id.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class ForwardCountRequest extends HttpRequest {

    public ForwardCountRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/forward");
    }

    public void setId(String id) {
        putParam("id", id);
    }
}
