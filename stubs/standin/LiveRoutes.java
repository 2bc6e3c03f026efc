// Part of the stand-in for the app's backend: the live list (by category, paged by sortInfo),
// its banner images and the live item and banner pages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class LiveRoutes {
    private static final int PAGE_SIZE = 10;

    public static void register(StandInServer s) {
        final JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("live-seed.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        final String base = s.base;
        s.route("live/list", new StandInServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                return list(seed, base, p);
            }
        });
        s.route("live/item", new StandInServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                return page(find(seed.getAsJsonArray("items"), p.get("id")));
            }
        });
        s.route("live/banner", new StandInServer.Route() {
            @Override
            public Object handle(Map<String, String> p) {
                return page(find(seed.getAsJsonArray("banners"), p.get("id")));
            }
        });
    }

    // 按 sort 从大到小排列; sortInfo 为上一页最后一项的 {"sort": n}, 为空时取第一页
    static JsonObject list(JsonObject seed, String base, Map<String, String> p) {
        int cid = Integer.parseInt(p.getOrDefault("categoryId", "0"));
        String sortInfo = p.getOrDefault("sortInfo", "");
        String keyword = p.getOrDefault("keyword", "");
        long cursor = sortInfo.isEmpty() ? Long.MAX_VALUE
                : JsonParser.parseString(sortInfo).getAsJsonObject().get("sort").getAsLong();
        JsonArray page = new JsonArray(), forecasts = new JsonArray();
        boolean hasMore = false;
        for (JsonObject item : sorted(seed.getAsJsonArray("items"), cid)) {
            if (!item.get("title").getAsString().contains(keyword)) continue;
            if ("forecast".equals(item.get("type").getAsString())) forecasts.add(out(item, base));
            if (item.get("sort").getAsLong() >= cursor) continue;
            if (page.size() < PAGE_SIZE) page.add(out(item, base));
            else hasMore = true;
        }
        JsonObject body = new JsonObject();
        body.add("liveCategroyList", seed.get("categories"));
        body.add("liveList", page);
        body.addProperty("foreshowCount", forecasts.size());
        body.add("foreshowViewList", forecasts);
        body.addProperty("hasMore", hasMore);
        if (sortInfo.isEmpty()) { // 轮播图只在第一页
            JsonArray banners = new JsonArray();
            for (JsonElement b : seed.getAsJsonArray("banners"))
                if (b.getAsJsonObject().get("categoryId").getAsInt() == cid) {
                    JsonObject o = b.getAsJsonObject().deepCopy();
                    o.addProperty("img", base + o.get("img").getAsString());
                    banners.add(o);
                }
            body.add("rollImgList", banners);
        }
        return body;
    }

    private static List<JsonObject> sorted(JsonArray items, int cid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : items)
            if (e.getAsJsonObject().get("categoryId").getAsInt() == cid) r.add(e.getAsJsonObject());
        Collections.sort(r, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("sort").getAsLong(), a.get("sort").getAsLong());
            }
        });
        return r;
    }

    private static JsonObject out(JsonObject item, String base) {
        JsonObject o = item.deepCopy();
        o.addProperty("cover", base + item.get("cover").getAsString());
        JsonObject si = new JsonObject();
        si.addProperty("sort", item.get("sort").getAsLong());
        o.add("sortInfo", si);
        return o;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new IllegalArgumentException("no such id: " + id);
    }

    private static String page(JsonObject o) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(o.get("title").getAsString()).append("</title></head><body><h1>")
                .append(o.get("title").getAsString()).append("</h1>");
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equals("cover") || e.getKey().equals("img"))
                sb.append("<img src=\"/").append(e.getValue().getAsString()).append("\">");
            else if (!e.getKey().equals("title")) sb.append("<p>").append(e.getKey()).append(": ")
                    .append(e.getValue().getAsString()).append("</p>");
        return sb.append("</body></html>").toString();
    }
}
