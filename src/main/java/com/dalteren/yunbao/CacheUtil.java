package com.dalteren.yunbao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the plug-in SDK (shared preferences "yunbao_cache"); values are kept as
 * text.
 */
public class CacheUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yunbao_cache", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        prefs(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object def) {
        return prefs(context).getString(key, def == null ? null : String.valueOf(def));
    }
}
