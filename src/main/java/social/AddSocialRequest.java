/*
 * Request to social/join; one setParams call sends org_alias, user_id, type and flag, all as
 * strings.
 */
package social;

import http.HttpCallback;
import http.HttpRequest;

public class AddSocialRequest extends HttpRequest {

    public AddSocialRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("social/join");
    }

    public void setParams(String orgAlias, String userId, String type, String flag) {
        putParam("org_alias", orgAlias);
        putParam("user_id", userId);
        putParam("type", type);
        putParam("flag", flag);
    }
}
