package com.melvilia.task.sdk.xutils.common.a;

import android.util.Log;

/** Error log of the task SDK's HTTP part. */
public class f {
    public static void b(String msg, Throwable t) {
        Log.e("xUtils", String.valueOf(msg), t);
    }
}
