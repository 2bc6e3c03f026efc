/*
 * Request for im/friends whose form carries only the user_id added by the base constructor.
 */
package et;

import http.HttpCallback;
import http.HttpRequest;

public class ImFriendsRequest extends HttpRequest {

    public ImFriendsRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("im/friends");
    }

    public void setParams() {
    }
}
