/*
 * Request for im/share that sends a target user ID and a detail string that callers supply as JSON
 * text.
 */
package et;

import http.HttpCallback;
import http.HttpRequest;

public class ImShareRequest extends HttpRequest {

    public ImShareRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("im/share");
    }

    public void setParams(String toUserId, String detailJson) {
        putParam("to_user_id", toUserId);
        putParam("detail", detailJson);
    }
}
