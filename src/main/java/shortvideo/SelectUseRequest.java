/*
 * Request to shortvideo/selectuse; one setParams call sets all four string parameters:
 * relation_id, type, source and aliases.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class SelectUseRequest extends HttpRequest {

    public SelectUseRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/selectuse");
    }

    public void setParams(String relationId, String type, String source, String aliases) {
        putParam("relation_id", relationId);
        putParam("type", type);
        putParam("source", source);
        putParam("aliases", aliases);
    }
}
