package app.common;

import android.view.View;

/**
 * Drops repeated taps: a click counts only when 500 ms passed since the last counted one.
 */
public class ClickUtils {
    public static long lastClickTime;

    public static boolean isValidClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
