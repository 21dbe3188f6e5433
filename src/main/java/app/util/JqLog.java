/*
 * Wraps android.util.Log under one fixed tag behind a static switch that starts off; toggleLog
 * flips it, and both log methods print nothing while it is off.
 */
package app.util;

import android.util.Log;

public class JqLog {

    public static boolean enabled = false;

    public static void toggleLog() {
        enabled = !enabled;
        Log.i("****JqBox****", "switchLog: " + enabled);
    }

    public static void logInfo(String message) {
        if (enabled) {
            // Long text is emitted as several entries of 1988 characters each; a 4000-character
            // message prints as 1988, 1988 and 24 characters.
            while (message.length() > 1988) {
                String logContent = message.substring(0, 1988);
                message = message.substring(1988);
                Log.i("****JqBox****", logContent);
            }
            Log.i("****JqBox****", message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            while (message.length() > 1988) {
                String logContent = message.substring(0, 1988);
                message = message.substring(1988);
                Log.e("****JqBox****", logContent);
            }
            Log.e("****JqBox****", message);
        }
    }
}
