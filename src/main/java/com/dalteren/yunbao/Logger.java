package com.dalteren.yunbao;

import android.util.Log;

/**
 * Log lines of the plug-in SDK. Each call says whether it is on, its tag and its text; the method
 * name picks the level (log/debug/logDebug debug, info/i info, logWarn/w warning, error/logError/e
 * error).
 */
public class Logger {

    public static void log(boolean on, String tag, String msg) {
        if (on) Log.d(tag, msg);
    }

    public static void debug(boolean on, String tag, String msg) {
        if (on) Log.d(tag, msg);
    }

    public static void logDebug(boolean on, String tag, String msg) {
        if (on) Log.d(tag, msg);
    }

    public static void info(boolean on, String tag, String msg) {
        if (on) Log.i(tag, msg);
    }

    public static void i(boolean on, String tag, String msg) {
        if (on) Log.i(tag, msg);
    }

    public static void logWarn(boolean on, String tag, String msg) {
        if (on) Log.w(tag, msg);
    }

    public static void w(boolean on, String tag, String msg) {
        if (on) Log.w(tag, msg);
    }

    public static void error(boolean on, String tag, String msg) {
        if (on) Log.e(tag, msg);
    }

    public static void logError(boolean on, String tag, String msg) {
        if (on) Log.e(tag, msg);
    }

    public static void e(boolean on, String tag, String msg) {
        if (on) Log.e(tag, msg);
    }
}
