/*
 * Asks shortvideo/delete to remove the video given in id, with type choosing the kind of deletion
 * noted beside setParams.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class DeleteVideoRequest extends HttpRequest {

    public DeleteVideoRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/delete");
    }

    // type: "1" 删除自己的视频, "2" 管理员删除
    public void setParams(String id, String type) {
        putParam("id", id);
        putParam("type", type);
    }
}
