/*
 * Request for the short-video list at shortvideo/list, paged by page and filtered by cid and
 * optionally by keyword and org_alias. The two-argument setParams sends both optional filters as
 * empty strings.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class CidRequest extends HttpRequest {

    public CidRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/list");
    }

    public void setParams(String cid, int page) {
        setParams(cid, page, "", "");
    }

    public void setParams(String cid, int page, String keyword, String orgAlias) {
        putParam("cid", cid);
        putParam("page", page);
        putParam("keyword", keyword);
        putParam("org_alias", orgAlias);
    }
}
