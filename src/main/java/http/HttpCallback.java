/*
 * Three stages of a request: start, success and error. Under RequestManager, start runs on the
 * adding thread and the others run on the main thread.
 */
package http;

public interface HttpCallback {
    void onHttpStart(HttpRequest request);

    void onHttpResponse(HttpRequest request);

    void onHttpError(HttpRequest request);
}
