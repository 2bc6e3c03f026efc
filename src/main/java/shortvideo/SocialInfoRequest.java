/*
 * Request to social/mine that adds no parameters of its own; its setParams does nothing.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class SocialInfoRequest extends HttpRequest {

    public SocialInfoRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("social/mine");
    }

    public void setParams() {
    }
}
