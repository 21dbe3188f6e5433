/*
 * Writes OkHttp messages to Logcat at error level under the "OkHttp" tag, but only while the
 * static debug flag is set.
 */
package com.http.client.core.log;

import android.util.Log;

public class OkHttpLogger {
    private static boolean debugEnabled = false;

    public static void log(String message) {
        if (debugEnabled) {
            Log.e("OkHttp", message);
        }
    }
}
