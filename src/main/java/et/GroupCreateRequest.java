/*
 * Request for im/group/create. setParams adds five fields and rewrites user_id, which keeps its
 * first place in the ordered form.
 */
package et;

import http.HttpCallback;
import http.HttpRequest;

public class GroupCreateRequest extends HttpRequest {

    public GroupCreateRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("im/group/create");
    }

    public void setParams(String userId, String orgAlias, String option1, String option2, String joinType, String groupName) {
        putParam("user_id", userId);
        putParam("org_alias", orgAlias);
        putParam("option1", option1);
        putParam("option2", option2);
        putParam("join_type", joinType);
        putParam("name", groupName);
    }
}
