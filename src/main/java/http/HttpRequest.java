/*
 * Base for API calls. A subclass sets the path and form fields, RequestManager posts them, and
 * handleResponse stores the reply for the callback to read. Every request begins with user_id from
 * the session, which is "" when signed out.
 */
package http;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.RecorderConfigHolder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求：路径、表单参数、回调和应答
 */
public class HttpRequest {

    private final int requestId;
    private final HttpCallback callback;
    private String path;
    /**
     * Insertion order is kept, so user_id is always the first form field.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Kept on the request for the caller's own use and never sent.
     */
    private final Map<String, Object> tags = new HashMap<String, Object>();
    private Object response;

    public HttpRequest(int id, HttpCallback callback) {
        this.requestId = id;
        this.callback = callback;
        putParam("user_id", RecorderConfigHolder.getInstance().getUserId());
    }

    public int getRequestId() { return requestId; }

    public HttpCallback getCallback() { return callback; }

    protected void setPath(String path) { this.path = path; }

    public String getPath() { return path; }

    protected void putParam(String key, Object value) {
        // null becomes "" and other values go through String.valueOf, so the int 3 is sent as "3".
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public Map<String, String> getParams() { return params; }

    public Object getResponse() { return response; }

    // 在工作线程执行，抛出异常即按失败处理
    protected void handleResponse(HttpResponse r) throws Exception { response = r; }

    public void putTag(String key, Object value) { tags.put(key, value); }

    public Object getTag(String key) { return tags.get(key); }
}
