package app.util.rom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Tells the phone's ROM apart by its system properties and opens a permission page for the app.
 * A: EMUI, B: MIUI, C: Flyme, D: ColorOS, E: 360 OS, G: Funtouch OS, H: Smartisan OS.
 */
public class RomChecker {

    public static boolean isVendorA() {
        return !prop("ro.build.version.emui").isEmpty();
    }

    public static boolean isVendorB() {
        return !prop("ro.miui.ui.version.name").isEmpty();
    }

    public static boolean isVendorC() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isVendorD() {
        return !prop("ro.build.version.opporom").isEmpty();
    }

    public static boolean isVendorE() {
        return Build.MANUFACTURER != null && (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360"));
    }

    public static boolean isVendorG() {
        return !prop("ro.vivo.os.version").isEmpty();
    }

    public static boolean isVendorH() {
        return !prop("ro.smartisan.version").isEmpty();
    }

    /** The app's page in the system settings, where its permissions are. */
    public static void applyGeneric(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void applyFallback(Context context) {
        applyGeneric(context);
    }

    /** Starts a vendor page; where the ROM lacks it, the app's settings page opens instead. */
    static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            if (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                applyGeneric(context);
            }
        }
    }

    static String prop(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
