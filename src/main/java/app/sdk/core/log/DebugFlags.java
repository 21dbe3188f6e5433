package app.sdk.core.log;

import android.util.Log;

/**
 * The box's log switch (DBox.setDebugMode); logs go out under the tag "DingBoxSdk" only while it
 * is on.
 */
public class DebugFlags {
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) Log.d("DingBoxSdk", String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        if (enabled) Log.i("DingBoxSdk", msg);
    }

    public static void logWarning(String msg) {
        if (enabled) Log.w("DingBoxSdk", msg);
    }
}
