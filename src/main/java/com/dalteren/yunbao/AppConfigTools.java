/*
 * Reads basic app facts: display label, version name, package name, and whether the screen is
 * landscape. All methods are static, and isLandscape alone reads shared state, the
 * cachedOrientation field. Each info method returns "unknown" for a null context.
 */
package com.dalteren.yunbao;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * 获取应用基础信息,应用名称,版本名称,包名及屏幕方向
 */
public class AppConfigTools {

    /**
     * A negative value means nothing is cached, so isLandscape asks the live Configuration. 0
     * forces landscape and any other non-negative value forces portrait.
     */
    public static int cachedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * With no cached value, a null context counts as landscape. 0 equals
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so a cached 0 means landscape and, for example, 1
     * means portrait.
     */
    public static boolean isLandscape(Context context) {
        if (cachedOrientation < 0) {
            return context == null ? true : (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        } else {
            return (cachedOrientation == 0);
        }
    }

    /**
     * 获取应用程序的名字
     */
    public static String getAppName(Context pContext) {
        if (pContext == null) {
            Logger.logError(true, "ConfigurationTools", "getAppName context is null");
            return "unknown";
        }
        // Any failure while resolving the label is logged and yields null, unlike the "unknown"
        // returned for a null context.
        try {
            PackageManager pm = pContext.getPackageManager();
            ApplicationInfo info = pContext.getApplicationInfo();
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Throwable e) {
            Logger.logWarn(true, "ConfigurationTools", "getAppName >> e:" + e.toString());
            return null;
        }
    }

    /**
     * 获取应用程序的版本名称
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            Logger.logError(true, "ConfigurationTools", "getVersionCode context is null");
            return "unknown";
        }
        // Stays "unknown" when the lookup throws or versionName is null.
        String appVersionName = "unknown";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null && packageInfo.versionName != null) {
                appVersionName = String.valueOf(packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * 获取应用程序的包名
     */
    public static synchronized String getPackageName(Context context) {
        if (context == null) {
            Logger.logError(true, "ConfigurationTools", "getPackageName context is null");
            return "unknown";
        }
        // Looks up the app's own package and returns the name recorded there; any exception gives
        // null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
