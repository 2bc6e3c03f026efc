/*
 * Sends a report on a video to shortvideo/report, with the video id as video_id and the text as
 * reason.
 */
package shortvideo;

import http.HttpCallback;
import http.HttpRequest;

public class ReportRequest extends HttpRequest {

    public ReportRequest(int id, HttpCallback callback) {
        super(id, callback);
        setPath("shortvideo/report");
    }

    public void setParams(String videoId, String reason) {
        putParam("video_id", videoId);
        putParam("reason", reason);
    }
}
