/*
 * Writes error logs only while enable is true; a null message is logged as the text null.
 */
package com.draralio.sdk.common.util;

import android.util.Log;

public class FSLogcat {
    /** Set by YLUIInit.logEnable. */
    public static boolean enable = false;

    public static void e(String tag, String msg) {
        if (enable) Log.e(tag, String.valueOf(msg));
    }
}
