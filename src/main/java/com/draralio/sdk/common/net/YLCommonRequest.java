/*
 * Builds a GET URL from the base and its non-null query parameters, sends it asynchronously with
 * OkHttp, and parses the body with Gson into the entity class that Path.of(url) gives. Every
 * outcome, success or error, is posted to the main thread: code -1 for an unparseable URL or a
 * network failure, the HTTP status for a non-2xx answer, -2 for a parse failure, and the entity's
 * own code when a BaseEntity reports failure.
 */
package com.draralio.sdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.net.Path;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests of the library. The answer is read into the entity class its Path names and handed
 * to the callback on the main thread; a common-host answer whose code is not 0 goes to onError.
 */
public class YLCommonRequest {
    public static final YLCommonRequest request = new YLCommonRequest();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void requestGet(String url, Map<String, String> params, YLICallBack callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliverError(callback, -1, url, "请求非法！");
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        // The entity class is fixed from the unmodified url before the call is queued; the query
        // parameters do not affect it.
        final Class<?> type = Path.of(url).getEntity();
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FSLogcat.e("YL_REQUEST", url + " " + e);
                deliverError(callback, -1, url, "网络连接错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, which consumes and closes it even on
                // an error answer.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliverError(callback, response.code(), url, "网络连接错误");
                    return;
                }
                final Object entity;
                try {
                    entity = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    deliverError(callback, -2, url, "数据解析异常");
                    return;
                }
                // Entities not extending BaseEntity skip this check and count as success once
                // parsed; an empty body parses to null, which also passes to onSuccess.
                if (entity instanceof BaseEntity && !((BaseEntity) entity).isOk()) {
                    deliverError(callback, ((BaseEntity) entity).getCode(), url, ((BaseEntity) entity).getMsg());
                    return;
                }
                main.post(() -> callback.onSuccess(entity));
            }
        });
    }

    private void deliverError(YLICallBack callback, int code, String url, String message) {
        main.post(() -> callback.onError(code, url, message));
    }
}
