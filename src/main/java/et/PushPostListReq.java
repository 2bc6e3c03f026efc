/*
 * Request for business/headlines. setPage sends the count it is given as the blognum field.
 */
package et;

import http.HttpCallback;
import http.HttpRequest;

public class PushPostListReq extends HttpRequest {

    public PushPostListReq(int id, HttpCallback callback) {
        super(id, callback);
        setPath("business/headlines");
    }

    // page: 已加载的条数 blognum
    public void setPage(String page) {
        putParam("blognum", page);
    }
}
