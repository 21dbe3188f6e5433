package app.sdk.box.util;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

/**
 * A system toast shows only while the app may post notifications; otherwise the box draws its own
 * (CustomToast).
 */
public class ActivityUtils {
    public static boolean isValid(Activity activity) {
        return activity != null && NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }
}
