package com.dalteren.yunbao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HTTP calls of the plug-in SDK: each posts a JSON body on its own thread (HttpRequestThread).
 */
public class HttpUtil {

    /**
     * With the system property "lightgame.server" set, "scheme://HOST/PATH" goes to that server as
     * SETTING + "HOST/PATH"; unset, the URL is kept.
     */
    static String baseUrl(String url) {
        String server = System.getProperty("lightgame.server");
        return server == null ? url : server + url.substring(url.indexOf("//") + 2);
    }

    /** Loads the plug-in config. */
    public static void request(String url, JSONObject params, ConfigCallback callback) {
        post(url, params, callback);
    }

    public static void post(String url, JSONObject params, ConfigCallback callback) {
        new HttpRequestThread(baseUrl(url), "POST", params, callback).start();
    }

    /**
     * "k1=v1&k2=v2" from the params, in their order; with encode the values are URL-encoded
     * (UTF-8).
     */
    public static String buildQuery(JSONObject params, boolean encode) {
        StringBuilder query = new StringBuilder();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = String.valueOf(params.opt(key));
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (query.length() > 0) query.append('&');
            query.append(key).append('=').append(value);
        }
        return query.toString();
    }
}
