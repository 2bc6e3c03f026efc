/*
 * Wraps a LiveHttpListener in an HttpCallback so responses and errors reach it typed as
 * LiveBaseRequest, and in handleResponse parses the body into a LiveValueBean, choosing each live
 * list entry's class from its type field. Subclasses set the path and parameters; getResponse
 * gives the parsed bean after the response callback.
 */
package com.veldania.priritor.live.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.DumpDataInfo;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.net.HttpResponse;

import java.lang.reflect.Type;

import http.HttpCallback;
import http.HttpRequest;

/** 直播请求: 经 http.RequestManager 发送, 结果转给 LiveHttpListener */
public class LiveBaseRequest extends HttpRequest {
    // 列表项按 type 解析成对应的类型, 未知类型作为 DumpDataInfo
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(BaseDelegatedMod.class,
            new JsonDeserializer<BaseDelegatedMod>() {
                @Override
                public BaseDelegatedMod deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext ctx) {
                    // A missing type key becomes the empty string and so maps to DumpDataInfo.
                    JsonElement t = json.getAsJsonObject().get("type");
                    String type = t == null ? "" : t.getAsString();
                    // E.g. "stat" yields LiveStatInfo and "double" yields LiveDoubleInfo, while an
                    // unlisted value such as "replay" yields DumpDataInfo.
                    Class<? extends BaseDelegatedMod> c = "live".equals(type) ? LiveListInfo.class
                            : "stat".equals(type) ? LiveStatInfo.class
                            : "series".equals(type) ? LiveSeries.class
                            : "forecast".equals(type) ? ForecastInfo.class
                            : "double".equals(type) ? LiveDoubleInfo.class : DumpDataInfo.class;
                    // Deserializing as the concrete class, not BaseDelegatedMod, skips this
                    // adapter and fills subclass fields such as online or startTime.
                    return ctx.deserialize(json, c);
                }
            }).create();

    private LiveValueBean response;

    public LiveBaseRequest(int id, final LiveHttpListener listener) {
        super(id, new HttpCallback() {
            @Override
            public void onHttpStart(HttpRequest r) {
            }

            @Override
            public void onHttpResponse(HttpRequest r) {
                listener.onHttpResponse((LiveBaseRequest) r);
            }

            @Override
            public void onHttpError(HttpRequest r) {
                listener.onHttpError((LiveBaseRequest) r);
            }
        });
    }

    @Override
    protected void handleResponse(HttpResponse r) throws Exception {
        // getBody demands a JSON object, so an array body throws here and the exception leaves
        // handleResponse.
        response = GSON.fromJson(r.getBody(), LiveValueBean.class);
    }

    @Override
    public LiveValueBean getResponse() {
        // Null until handleResponse has parsed a body.
        return response;
    }
}
