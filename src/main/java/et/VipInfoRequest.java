/*
 * Request for org/vip that sends an org alias and a session key along with the base user ID.
 */
package et;

import http.HttpCallback;
import http.HttpRequest;

public class VipInfoRequest extends HttpRequest {

    public VipInfoRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("org/vip");
    }

    public void setParams(String orgAlias, String sessionKey) {
        putParam("org_alias", orgAlias);
        putParam("session_key", sessionKey);
    }
}
