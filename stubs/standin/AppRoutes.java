// Stand-in for the app's backend data: short videos, likes, comments, communities, headlines, groups, VIP prices.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

final class AppRoutes {

    private static final Gson GSON = new Gson();
    private final String base;
    private final JsonArray users, orgs, headlines = new JsonArray(), videos = new JsonArray();
    private final JsonArray groups = new JsonArray(), reports = new JsonArray(), messages = new JsonArray();
    private int seq;

    AppRoutes(StandInServer s) throws java.io.IOException {
        base = s.base;
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), "UTF-8")).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        orgs = seed.getAsJsonArray("orgs");
        for (JsonElement e : orgs) abs(e.getAsJsonObject(), "logo");
        // 按模板生成视频，新的在前
        JsonArray made = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject t = e.getAsJsonObject();
            for (int i = 1; i <= t.get("n").getAsInt(); i++) {
                JsonObject v = t.deepCopy();
                String id = String.valueOf(100 + made.size() + 1);
                v.addProperty("id", id);
                v.addProperty("video_id", "vod" + id);
                v.addProperty("title", text(t, "title") + " " + i);
                v.addProperty("video_url", base + "dougou/video/vod" + id + ".mp4");
                abs(v, "img_url");
                for (JsonElement g : v.getAsJsonArray("goods")) {
                    abs(g.getAsJsonObject(), "thumb");
                    abs(g.getAsJsonObject(), "detailurl");
                }
                for (JsonElement c : v.getAsJsonArray("comments")) stamp(c.getAsJsonObject());
                made.add(v);
            }
        }
        for (int i = made.size() - 1; i >= 0; i--) videos.add(made.get(i));
        JsonObject h = seed.getAsJsonObject("headlines");
        for (int i = h.get("n").getAsInt(); i > 0; i--) {
            headlines.add(stamp(obj("title", text(h, "title") + " " + i, "image", base + text(h, "image"), "org_name", h.get("org_name"))));
        }
        for (final String path : new String[]{"shortvideo/list", "shortvideo/detail", "shortvideo/nums",
                "shortvideo/forward", "shortvideo/delete", "shortvideo/like", "shortvideo/unlike", "social/mine",
                "social/join", "shortvideo/comments", "shortvideo/comment/add", "shortvideo/report",
                "shortvideo/selectuse", "im/friends", "im/share", "business/headlines", "im/group/create", "org/vip",
                "img", "Interface/vdetail", "circle/page", "receive/set", "receive/history"}) {
            s.route(path, new StandInServer.Route() {
                @Override
                public Object handle(Map<String, String> p) throws Exception {
                    return AppRoutes.this.handle(path, p);
                }
            });
        }
    }

    Object handle(String path, Map<String, String> p) throws Exception {
        String me = param(p, "user_id");
        JsonArray out = new JsonArray();
        switch (path) {
            case "shortvideo/list": {
                // cid 为空或 "0" 时不分类；org_alias：该社群的视频及选用到该社群的视频
                String cid = param(p, "cid"), kw = param(p, "keyword"), org = param(p, "org_alias");
                int skip = (Integer.parseInt(param(p, "page")) - 1) * 10;
                for (JsonElement e : videos) {
                    JsonObject v = e.getAsJsonObject();
                    if (!cid.isEmpty() && !"0".equals(cid) && !cid.equals(text(v, "cid"))
                            || !text(v, "title").contains(kw)
                            || !org.isEmpty() && !org.equals(text(v, "org")) && !has(org(org), "used", text(v, "id"))
                            || skip-- > 0) continue;
                    if (out.size() < 10) out.add(item(v, me));
                }
                return out;
            }
            case "shortvideo/detail": {
                JsonObject v = video(param(p, "id"));
                return obj("id", v.get("id"), "video_url", v.get("video_url"), "shop_info", v.get("goods"));
            }
            case "shortvideo/nums":
                return item(video(param(p, "id")), me);
            case "shortvideo/forward": {
                JsonObject v = video(param(p, "id"));
                v.addProperty("forward_num", v.get("forward_num").getAsInt() + 1);
                return obj("forward_num", v.get("forward_num"));
            }
            case "shortvideo/delete": {
                // type "1" 自己的视频，"2" 社群管理员
                JsonObject v = video(param(p, "id"));
                String u = user(p), type = param(p, "type");
                if (!("1".equals(type) ? u.equals(text(v, "user_id")) : "2".equals(type) && has(org(text(v, "org")), "admins", u))) {
                    throw new IllegalArgumentException("not allowed");
                }
                videos.remove(v);
                return obj("status", 1);
            }
            case "shortvideo/like":
            case "shortvideo/unlike": {
                JsonArray likes = video(param(p, "video_id")).getAsJsonArray("likes");
                JsonPrimitive u = new JsonPrimitive(user(p));
                likes.remove(u);
                if (path.endsWith("/like")) likes.add(u);
                return obj("like_num", likes.size());
            }
            case "social/mine":
                for (JsonElement e : orgs) {
                    JsonObject org = e.getAsJsonObject();
                    if (has(org, "members", me)) {
                        out.add(obj("org_alias", org.get("alias"), "org_name", org.get("name"), "org_logo", org.get("logo")));
                    }
                }
                return out;
            case "social/join":
                add(org(param(p, "org_alias")).getAsJsonArray("members"), user(p));
                return obj("status", 1);
            case "shortvideo/comments": {
                // 新的在前，每页20条
                JsonArray all = video(param(p, "video_id")).getAsJsonArray("comments");
                for (int i = (Integer.parseInt(param(p, "page")) - 1) * 20; i < all.size() && out.size() < 20; i++) {
                    out.add(all.get(all.size() - 1 - i));
                }
                return out;
            }
            case "shortvideo/comment/add": {
                JsonArray all = video(param(p, "video_id")).getAsJsonArray("comments");
                if (param(p, "content").trim().isEmpty()) throw new IllegalArgumentException("empty comment");
                all.add(stamp(obj("user_name", nick(user(p)), "content", param(p, "content"))));
                return obj("comm_num", all.size());
            }
            case "shortvideo/report":
                video(param(p, "video_id"));
                user(p);
                reports.add(GSON.toJsonTree(p));
                return obj("status", 1);
            case "shortvideo/selectuse": {
                String id = text(video(param(p, "relation_id")), "id");
                user(p);
                for (String alias : param(p, "aliases").split(",")) {
                    if (!alias.isEmpty()) add(org(alias).getAsJsonArray("used"), id);
                }
                return obj("status", 1);
            }
            case "im/friends":
                for (JsonElement e : users) {
                    if (!me.equals(text(e.getAsJsonObject(), "user_id"))) out.add(e);
                }
                return out;
            case "im/share":
                user(p);
                nick(param(p, "to_user_id"));
                messages.add(GSON.toJsonTree(p));
                return obj("status", 1);
            case "business/headlines": {
                // blognum：已取的条数
                int from = param(p, "blognum").isEmpty() ? 0 : Integer.parseInt(param(p, "blognum"));
                for (int i = from; i < headlines.size() && out.size() < 10; i++) out.add(headlines.get(i));
                int next = from + out.size();
                return obj("blognum", next, "isMore", next < headlines.size() ? 1 : 0, "blogList", out);
            }
            case "im/group/create": {
                org(param(p, "org_alias"));
                user(p);
                JsonObject group = GSON.toJsonTree(p).getAsJsonObject();
                group.addProperty("group_id", "g" + (groups.size() + 1));
                groups.add(group);
                return obj("msg", "ok", "group_id", group.get("group_id"));
            }
            case "org/vip":
                return obj("vipPrice", org(param(p, "org_alias")).get("vipPrice"));
            case "img": {
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, Integer.parseInt(param(p, "c"), 16));
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                ImageIO.write(img, "png", b);
                return b.toByteArray();
            }
            case "Interface/vdetail": {
                JsonObject v = video(param(p, "id"));
                return html(text(v, "title"), "<p>@" + nick(text(v, "user_id")) + "</p><img src='" + text(v, "img_url")
                        + "'><p>" + v.getAsJsonArray("likes").size() + " likes</p>");
            }
            case "circle/page": {
                JsonObject org = org(param(p, "alias"));
                StringBuilder sb = new StringBuilder("<p>" + org.getAsJsonArray("members").size() + " members</p>");
                for (JsonElement e : videos) {
                    JsonObject v = e.getAsJsonObject();
                    if (text(org, "alias").equals(text(v, "org"))) sb.append("<p>").append(text(v, "title")).append("</p>");
                }
                return html(text(org, "name"), sb.toString());
            }
            default: // receive/set, receive/history
                return html(path, "<p>" + param(p, "username") + " / " + param(p, "org_alias") + "</p>");
        }
    }

    // 列表项：计数和当前用户的状态
    private JsonObject item(JsonObject v, String me) {
        JsonObject org = org(text(v, "org"));
        return obj("id", v.get("id"), "video_id", v.get("video_id"), "title", v.get("title"), "img_url", v.get("img_url"),
                "userId", v.get("user_id"), "nickName", nick(text(v, "user_id")), "imageUrl", org.get("logo"),
                "video_alias", org.get("alias"), "is_vorgm", has(org, "members", me) ? "1" : "0",
                "is_vorgm_admin", has(org, "admins", me) ? "1" : "0", "is_like", has(v, "likes", me) ? "1" : "0",
                "like_num", v.getAsJsonArray("likes").size(), "comm_num", v.getAsJsonArray("comments").size(),
                "forward_num", v.get("forward_num"));
    }

    private JsonObject video(String key) {
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            if (key.equals(text(v, "id")) || key.equals(text(v, "video_id"))) return v;
        }
        throw new IllegalArgumentException("no video " + key);
    }

    private JsonObject org(String alias) {
        for (JsonElement e : orgs) {
            if (alias.equals(text(e.getAsJsonObject(), "alias"))) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("no community " + alias);
    }

    private String nick(String userId) {
        for (JsonElement e : users) {
            if (userId.equals(text(e.getAsJsonObject(), "user_id"))) return text(e.getAsJsonObject(), "nick_name");
        }
        throw new IllegalArgumentException("no user " + userId);
    }

    private JsonObject stamp(JsonObject o) {
        o.addProperty("id", ++seq);
        o.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return o;
    }

    private void abs(JsonObject o, String key) {
        if (!text(o, key).isEmpty()) o.addProperty(key, base + text(o, key));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String user(Map<String, String> p) {
        if (param(p, "user_id").isEmpty()) throw new IllegalArgumentException("sign in first");
        return p.get("user_id");
    }

    private static boolean has(JsonObject o, String key, String value) {
        return o.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private static void add(JsonArray a, String value) {
        if (!a.contains(new JsonPrimitive(value))) a.add(value);
    }

    private static String param(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
