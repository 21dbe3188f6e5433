/*
 * Sends the box's HTTP calls through one shared OkHttpClient with 15-second timeouts. request
 * merges the common and per-call parameters into a form body, posts it to the base URL plus path
 * with the given tag, and parses the JSON envelope into a ResultBean. deliver then posts the
 * outcome to the main thread. cancel(tag) cancels queued and running calls whose tag equals the
 * given one, and deliver skips a cancelled call. The singleton is built lazily by init from
 * AppConfig.context.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.AppConfig;
import app.download.http.HttpCallback;

import com.valmeren.boxsdk.bean.ResultBean;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The box's requests: each one a form POST of the common and the call's own parameters to
 * DownloadConfig.baseUrl + path, answered with {code, message, data}; code 0 is success. The
 * callback runs on the main thread and is dropped once its tag was cancelled.
 */
public class DownloadTasks {

    /**
     * Created once by init; getInstance calls init on every use, so the instance exists from then
     * on.
     */
    public static DownloadTasks instance;

    public OkHttpClient client;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init() {
        if (instance == null) {
            instance = new DownloadTasks();
            instance.client = instance.createClient(AppConfig.context);
        }
    }

    public static DownloadTasks getInstance() {
        init();
        return instance;
    }

    public OkHttpClient createClient(Context context) {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public void request(Context context, String path, RequestParams common, RequestParams params, String tag, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Common parameters go first, then the call's own. A key present in both is sent twice,
        // since FormBody.Builder appends. Null values are sent as empty strings.
        for (RequestParams p : new RequestParams[]{common, params}) {
            for (Map.Entry<String, Object> e : p.values.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        String server = System.getProperty("lightgame.server");
        String base = server == null ? DownloadConfig.baseUrl : server + DownloadConfig.baseUrl.replaceFirst("^https?://", "");
        // The tag is what cancel compares against; a null tag is never matched, because cancel
        // returns early on null.
        Request request = new Request.Builder().url(base + path).post(body.build()).tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts arrive as code -1 with the exception's message.
                deliver(call, callback, null, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    ResultBean bean = new ResultBean();
                    // A missing code reads as -1, so an envelope without one goes to onFailure.
                    bean.code = json.optInt("code", -1);
                    bean.message = json.optString("message");
                    // An object or array in data is kept as its JSON text for the caller to parse;
                    // a missing or JSON-null data becomes null.
                    bean.data = json.isNull("data") ? null : String.valueOf(json.get("data"));
                    deliver(call, callback, bean, bean.code, bean.message);
                } catch (Exception e) {
                    deliver(call, callback, null, -1, e.getMessage());
                } finally {
                    // Closes the response on every path, including parse failures.
                    response.close();
                }
            }
        });
    }

    void deliver(final Call call, final HttpCallback callback, final ResultBean bean, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread, so a cancel made before this runnable runs, for
                // example from onDestroy, suppresses the callback.
                if (call.isCanceled()) {
                    return;
                }
                // Success needs both a parsed envelope and code 0; failures without an envelope
                // pass their own code.
                if (bean != null && code == 0) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public static void cancel(String tag) {
        if (tag == null || instance == null) {
            return;
        }
        // Both lists are searched, because a call may still be waiting in the dispatcher or
        // already be in flight.
        for (Call call : instance.client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : instance.client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
