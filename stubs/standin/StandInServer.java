// Stand-in for the app's backend and Aliyun OSS (STS and object PUT/GET, path style /bucket/key):
// a JDK HTTP server on 127.0.0.1 keeping its data in memory, seeded from seed.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class StandInServer {

    /** JsonElement -> JSON; String -> text/html; byte[] -> image/png; IllegalArgumentException -> 400 */
    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final Set<String> stsTokens = new HashSet<String>();
    final String base;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    public static StandInServer start(int port) {
        try {
            final StandInServer s = new StandInServer(port);
            // 临时凭证：OSS 上传须带其中的 SecurityToken
            s.route("sts", new Route() {
                @Override
                public Object handle(Map<String, String> p) {
                    String token = UUID.randomUUID().toString();
                    s.stsTokens.add(token);
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                    JsonObject o = new JsonObject();
                    o.addProperty("StatusCode", 200);
                    o.addProperty("AccessKeyId", "STS.standin");
                    o.addProperty("AccessKeySecret", UUID.randomUUID().toString());
                    o.addProperty("SecurityToken", token);
                    o.addProperty("Expiration", f.format(new Date(System.currentTimeMillis() + 3600000L)));
                    return o;
                }
            });
            new AppRoutes(s);
            LiveRoutes.register(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public void stop() {
        server.stop(0);
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = "text/plain; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            Route r = routes.get(path);
            if (r != null) {
                Map<String, String> p = new HashMap<String, String>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(read(ex.getRequestBody()), "UTF-8"), p);
                Object o = r.handle(p);
                if (o instanceof byte[]) {
                    type = "image/png";
                    out = (byte[]) o;
                } else {
                    type = (o instanceof JsonElement ? "application/json" : "text/html") + "; charset=utf-8";
                    out = o.toString().getBytes("UTF-8");
                }
            } else if ("PUT".equals(ex.getRequestMethod())) {
                // Only the x-oss-security-token header is checked, against the tokens that "sts"
                // has handed out. Real OSS also verifies the request's signature and rejects an
                // expired token. Here the AccessKeySecret and Expiration are never checked, and
                // the whole path is stored as one key with no bucket checks.
                if (!stsTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    code = 403;
                    out = "AccessDenied".getBytes("UTF-8");
                } else {
                    objects.put(path, read(ex.getRequestBody()));
                    out = new byte[0];
                }
            } else if (objects.containsKey(path)) {
                type = "application/octet-stream";
                out = objects.get(path);
            } else {
                code = 404;
                out = ("no such path: " + path).getBytes("UTF-8");
            }
        } catch (IllegalArgumentException e) {
            code = 400;
            out = String.valueOf(e.getMessage()).getBytes("UTF-8");
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static void parse(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + s.base);
    }
}
