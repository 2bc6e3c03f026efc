/*
 * Parses the response text once in the constructor and keeps both the raw text and the JSON tree
 * for later reads.
 */
package com.veldania.priritor.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * 服务器应答：JSON对象或数组
 */
public class HttpResponse {

    private final String text;
    private final JsonElement json;

    public HttpResponse(String text) {
        this.text = text;
        json = new JsonParser().parse(text);
        // Rejects primitives and null, e.g. "42" or "null", so getBody and getBodyArray fail only
        // on the other shape.
        if (!json.isJsonObject() && !json.isJsonArray()) {
            throw new JsonParseException("not json: " + text);
        }
    }

    public JsonObject getBody() { return json.getAsJsonObject(); }

    public JsonArray getBodyArray() { return json.getAsJsonArray(); }

    public String getText() { return text; }
}
