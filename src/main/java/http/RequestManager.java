/*
 * Sends HttpRequest objects as form-encoded POSTs to the app host, one at a time on a single
 * worker thread. addRequest calls onHttpStart synchronously. The worker then posts the fields,
 * wraps the body in an HttpResponse and lets the request parse it. Any exception in these steps
 * leads to onHttpError, and success leads to onHttpResponse, both on the main thread.
 */
package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求按加入的顺序逐个发送（一个工作线程），结果回到主线程
 */
public class RequestManager {

    private static RequestManager instance;
    /**
     * One worker, so a slow request delays every request queued behind it.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls cannot create two managers, each with its own
     * worker.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void doRequest(HttpRequest request) {
        addRequest(request);
    }

    public void addRequest(final HttpRequest request) {
        final String url = UrlConfig.getCloudingHost() + request.getPath();
        // Runs on the caller's thread before queuing, so it always precedes the same request's
        // other callbacks.
        request.getCallback().onHttpStart(request);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    request.handleResponse(new HttpResponse(post(url, request.getParams())));
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = ok;
                // Results are posted to the main looper, so callbacks may touch views.
                // handleResponse itself runs on the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            request.getCallback().onHttpResponse(request);
                        } else {
                            request.getCallback().onHttpError(request);
                        }
                    }
                });
            }
        });
    }

    static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Each key and value is URL-encoded as UTF-8 and the pairs are joined with &. For
            // example, a field name with value "a b" becomes name=a+b.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Hitting either 15-second timeout throws, so the request ends in onHttpError.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream os = conn.getOutputStream();
        os.write(sb.toString().getBytes("UTF-8"));
        os.close();
        // Any status other than 200, including other 2xx codes, counts as failure.
        if (conn.getResponseCode() != 200) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        // The \A delimiter makes Scanner return the whole body as one token; an empty body gives
        // "".
        Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}
