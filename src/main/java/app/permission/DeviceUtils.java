/*
 * Collects static Android helpers used across the app. Overlay permission is checked per vendor
 * ROM by reflecting into AppOpsManager before Android M and into Settings from M on. ROM detection
 * runs `getprop` and caches the result in the static romName and romVersion fields. Other helpers
 * assemble common request parameters from AppConfig (caching the Android ID there), style the
 * status bar, parse JSON with a Gson built per call, launch install and browser intents, and
 * format or clean up files and counts.
 */
package app.permission;

import app.base.AppConfig;
import app.sdk.core.log.DebugFlags;
import app.config.DoubleTypeAdapter;
import app.download.RequestParams;
import app.download.core.BaseDownloader;
import app.download.core.DownloadConfig;
import app.download.core.LegacyDownloader;
import app.download.core.ModernDownloader;
import app.url.UrlParts;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only static members, so every caller shares romName, romVersion and the AppConfig values
 * written here.
 */
public final class DeviceUtils {

    /**
     * Returns true below API 19. Otherwise returns true only when the reflected checkOp call
     * yields mode 0; any reflection or cast failure is logged and gives false.
     */
    public static boolean checkHuaweiOverlay(Context ctx) {
        boolean mResult = true;
        if (Build.VERSION.SDK_INT >= 19) {
            String mSingleLogStr;
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsMgr = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    Object result = m.invoke(appOpsMgr, 24, Binder.getCallingUid(), ctx.getPackageName());
                    int mMode = ((Integer) result).intValue();
                    return mMode == 0;
                } catch (Exception e) {
                    mSingleLogStr = Log.getStackTraceString(e);
                }
            } else {
                mSingleLogStr = "Below API 19 cannot invoke!";
            }
            Log.e("HuaweiUtils", mSingleLogStr);
            mResult = false;
        }
        return mResult;
    }

    /**
     * Same logic as checkHuaweiOverlay; only the log tag differs.
     */
    public static boolean checkMeizuOverlay(Context ctx) {
        boolean mResult = true;
        if (Build.VERSION.SDK_INT >= 19) {
            String mSingleLogStr;
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsMgr = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    Object result = m.invoke(appOpsMgr, 24, Binder.getCallingUid(), ctx.getPackageName());
                    int mMode = ((Integer) result).intValue();
                    return mMode == 0;
                } catch (Exception e) {
                    mSingleLogStr = Log.getStackTraceString(e);
                }
            } else {
                mSingleLogStr = "Below API 19 cannot invoke!";
            }
            Log.e("MeizuUtils", mSingleLogStr);
            mResult = false;
        }
        return mResult;
    }

    /**
     * Same logic as checkHuaweiOverlay, logged under the MIUI tag.
     */
    public static boolean checkMiuiOverlay(Context ctx) {
        boolean mResult = true;
        if (Build.VERSION.SDK_INT >= 19) {
            String mSingleLogStr;
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsMgr = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    Object result = m.invoke(appOpsMgr, 24, Binder.getCallingUid(), ctx.getPackageName());
                    int mMode = ((Integer) result).intValue();
                    return mMode == 0;
                } catch (Exception e) {
                    mSingleLogStr = Log.getStackTraceString(e);
                }
            } else {
                mSingleLogStr = "Below API 19 cannot invoke!";
            }
            Log.e("MiuiUtils", mSingleLogStr);
            mResult = false;
        }
        return mResult;
    }

    /**
     * Same logic as checkHuaweiOverlay, logged under the OPPO tag.
     */
    public static boolean checkOppoOverlay(Context ctx) {
        boolean mResult = true;
        if (Build.VERSION.SDK_INT >= 19) {
            String mSingleLogStr;
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsMgr = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    Object result = m.invoke(appOpsMgr, 24, Binder.getCallingUid(), ctx.getPackageName());
                    int mMode = ((Integer) result).intValue();
                    return mMode == 0;
                } catch (Exception e) {
                    mSingleLogStr = Log.getStackTraceString(e);
                }
            } else {
                mSingleLogStr = "Below API 19 cannot invoke!";
            }
            Log.e("OppoUtils", mSingleLogStr);
            mResult = false;
        }
        return mResult;
    }

    /**
     * Gives the same results as the other vendor checks: true below API 19, otherwise true only on
     * mode 0. A non-zero mode and a failure both end in false.
     */
    public static boolean checkQikuOverlay(Context ctx) {
        boolean mResult = true;
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsMgr = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    Object result = m.invoke(appOpsMgr, 24, Binder.getCallingUid(), ctx.getPackageName());
                    int mMode = ((Integer) result).intValue();
                    // A non-zero mode does not return here; it falls through to the shared false
                    // result below.
                    if (mMode == 0) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("QikuUtils", Log.getStackTraceString(e));
                }
            } else {
                Log.e("", "Below API 19 cannot invoke!");
            }
            mResult = false;
        }
        return mResult;
    }

    /**
     * Below M, the first matching ROM test picks the vendor check and its result is final; the
     * order is MIUI, Flyme, Huawei, 360, OPPO. A pre-M device that matches none of them returns
     * true.
     */
    public static boolean checkOverlayPermission(Context ctx) {
        boolean canDraw = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //check miui permission
            if (!TextUtils.isEmpty(readSystemPropertySafe("ro.miui.ui.version.name"))) {
                canDraw = checkMiuiOverlay(ctx);
                return canDraw;
            }
            //check meizu permission
            if (DeviceUtils.isFlyme()) {
                canDraw = checkMeizuOverlay(ctx);
                return canDraw;
            }
            //check huawei permission
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                canDraw = checkHuaweiOverlay(ctx);
                return canDraw;
            }
            //check 360 permission
            if (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360")) {
                canDraw = checkQikuOverlay(ctx);
                return canDraw;
            }
            //check oppo permission
            if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")) {
                canDraw = checkOppoOverlay(ctx);
                return canDraw;
            }

        }

        // Flyme is tested again outside the version branch, so a Flyme device on M or later still
        // uses the AppOps check instead of Settings.
        if (DeviceUtils.isFlyme()) {
            canDraw = DeviceUtils.checkMeizuOverlay(ctx);
            return canDraw;
        } else {
            if (canDraw && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    // If the reflective call fails, canDraw keeps its initial true, so an error
                    // reads as permission granted.
                    canDraw = (boolean) canDrawOverlays.invoke(null, ctx);
                } catch (Exception e) {
                    Log.e("OpPermissionUtils", Log.getStackTraceString(e));
                }

            }
            return canDraw;
        }
    }

    /**
     * Builds a fresh RequestParams on each call from AppConfig values and package metadata, and
     * stamps the current time in milliseconds.
     */
    public static RequestParams buildCommonParams(Context context) {

        RequestParams params = new RequestParams();
        params.put("mediaId", AppConfig.channelId);

        String device = null;
        // On Q and later the OAID is tried first; whenever it is empty or the OS is older, the
        // IMEI fills the device field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device = AppConfig.oaid;
        }
        if (TextUtils.isEmpty(device)) {
            device = AppConfig.getImei();
        }

        params.put("device", device);
        params.put("oaid", AppConfig.oaid);
        params.put("imei", AppConfig.getImei());

        // Cache the Android ID on first use
        if (AppConfig.androidId == null) {
            AppConfig.androidId = Settings.Secure.getString(AppConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Storing an empty string instead of null keeps the null check above from querying the
            // resolver again on later calls.
            if (AppConfig.androidId == null) {
                AppConfig.androidId = "";
            }
        }

        params.put("androidId", AppConfig.androidId);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceType", "android");

        // For release "10", SDK 29 and model "AB 12", the result is "10_29_AB+12". If encoding
        // fails, the value ends at the trailing underscore.
        String systemInfo = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + "_";
        try {
            systemInfo += URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("systemInfo", systemInfo);

        // Stays empty if the package lookup throws or versionName is null or blank.
        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null && info.versionName.length() > 0) {
                appVersion = info.versionName;
            }
        } catch (Exception ex) {
        }

        params.put("appVersion", appVersion);
        params.put("boxVersion", "1.3.0");
        params.put("timestamp", System.currentTimeMillis());

        return params;
    }

    /**
     * Returns false when the display id property is empty or unreadable. The lower-cased test also
     * matches mixed-case values such as "Flyme 8".
     */
    public static boolean isFlyme() {
        String display = readSystemPropertySafe("ro.build.display.id");
        if (TextUtils.isEmpty(display))
            return false;
        return display.contains("flyme") || display.toLowerCase().contains("flyme");
    }

    /**
     * Set by the first isRom call and reused afterwards; it stays null until then.
     */
    public static String romName;
    /**
     * Holds the matched property value, Build.DISPLAY for Flyme, or "unknown". It is filled only
     * as a side effect of the first isRom call.
     */
    public static String romVersion;

    /**
     * The comparison is case-sensitive against the upper-case names assigned below, such as "MIUI"
     * or "FLYME". For an unmatched ROM the name is the upper-cased manufacturer.
     */
    public static boolean isRom(String rom) {

        // Once detection has run, later calls skip every getprop process and only compare.
        if (romName != null) {
            return romName.equals(rom);
        }

        // Each branch assigns romVersion before testing it, so romVersion ends as the value of the
        // first non-empty property in this order.
        if (!TextUtils.isEmpty(romVersion = DeviceUtils.readSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = DeviceUtils.readSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = DeviceUtils.readSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = DeviceUtils.readSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = DeviceUtils.readSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else {
            // Flyme has no dedicated property probe here; it is recognised from the build display
            // string, compared in upper case.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                romVersion = "unknown";
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }

        return romName.equals(rom);
    }

    /**
     * Starts a `getprop` process and returns the first output line. It returns null when the
     * stream ends at once or an IOException occurs.
     */
    public static String readSystemProperty(String propName) {
        String line;
        BufferedReader input = null;

        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only one line is read, so the property value is expected on a single line.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }

    /**
     * Behaves like readSystemProperty but logs the property name when reading fails. The overlay
     * and Flyme checks use this variant.
     */
    public static String readSystemPropertySafe(String property) {
        java.lang.Process process = null;
        BufferedReader reader = null;
        try {
            process =
                    Runtime.getRuntime().exec("getprop " + property);
            reader =
                    new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            Log.e("RomUtils", "Unable to read sysprop " + property, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("RomUtils", "Exception while closing InputStream", e);
                }
            }
        }
    }

    /**
     * Below O this returns true without any check; from O on it asks the package manager.
     */
    public static boolean canInstallPackages(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getPackageManager().canRequestPackageInstalls() : true;
    }


    /**
     * Below M this returns true without any check.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(context) : true;
    }

    /**
     * Hashes the bytes from getBytes() in the platform default charset. If MD5 is unavailable it
     * logs and returns the input unchanged.
     */
    public static String md5Hash16(String password) {
        String md5 = password;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(password.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                // Adding 256 turns a signed byte such as -1 into 255, and the zero pad keeps each
                // byte at two hex digits.
                int t = bytes[i];
                if (t < 0)
                    t += 256;
                if (t < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(t));
            }

            // The 16-byte digest yields 32 hex characters; characters 8 to 23 keep the middle 16.
            md5 = sb.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", "MD5加密失败, ", e);
        }
        return md5;
    }

    /**
     * A null context gives -1 + 0.5, which truncates to 0. With density 2.0 and 10.3dp the result
     * is 20.6 + 0.5 = 21.1, so 21.
     */
    public static int dpToPx(Context ctx, float dp) {
        float px = ctx == null ? -1.0F : ctx.getResources().getDisplayMetrics().density * dp;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
        return (int) (px + 0.5F);
    }

    /**
     * Uses scaledDensity, so the font scale setting affects the result. A null context throws
     * here.
     */
    public static int spToPx(Context ctx, float sp) {
        float density = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5F);
    }

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // Before API 17 the id is a random UUID hash, which may be any int, including negative
            // values.
            return UUID.randomUUID().hashCode();
        }
    }

    /**
     * setStatusBarColor needs API 21. The window must draw system bar backgrounds, with
     * translucent status cleared, for the transparent color to show.
     */
    public static void setTransparentStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These layout flags let content extend under the status bar while its insets stay stable.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Below M it first tries the MIUI extra flag through reflection and ignores any failure. It
     * then always calls the compat method, which acts only on M and later.
     */
    public static void setStatusBarDarkMode(Window window, boolean darkMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is the mask, so the first argument sets the flag bit when
                // darkMode is true and clears it when false.
                extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
            }
        }
        setLightStatusBarCompat(window, darkMode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarCompat(Window window, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces the whole visibility value, so flags set elsewhere, such as LAYOUT_STABLE
            // from setTransparentStatusBar, are not kept.
            window.getDecorView().setSystemUiVisibility(darkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Unlike setLightStatusBarCompat, this reads the current visibility and changes one bit, so
     * all other flags survive.
     */
    public static void setLightStatusBar(Window window, boolean dark) {
        int view = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            if (dark) {
                view |= 8192;
            } else {
                // -8193 is the bitwise complement of 8192, so the AND clears only that bit.
                view &= -8193;
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (dark) {
                view |= 16;
            } else {
                // -17 is the complement of 16, so only that bit is cleared. Below API 21 the value
                // is written back unchanged.
                view &= -17;
            }
        }
        window.getDecorView().setSystemUiVisibility(view);
    }

    /**
     * DoubleTypeAdapter is registered for Double only.
     */
    public static Gson createJsonMapper() {
        // Each call builds a new Gson with GsonBuilder defaults plus the Double adapter; callers
        // do not share an instance.
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        Map<Type, InstanceCreator<?>> instanceCreators = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        DoubleTypeAdapter doubleAdapter = new DoubleTypeAdapter();
        checkArgument(true);
        if ((Object) doubleAdapter instanceof InstanceCreator) {
            instanceCreators.put(Double.class, (InstanceCreator<?>) (Object) doubleAdapter);
        }
        // Built through GsonBuilder: its defaults are the settings this method used to pass to Gson's
        // internal constructor, and registerTypeAdapter wraps doubleAdapter as that code did.
        return new GsonBuilder().registerTypeAdapter(Double.class, doubleAdapter).create();
    }

    /**
     * Style values 0 to 3 line up with DateFormat's FULL, LONG, MEDIUM and SHORT constants;
     * anything else throws. For example, (2, 3) gives the pattern "MMM d, yyyy h:mm a" in the US
     * locale.
     */
    public static DateFormat getUsDateTimeFormat(int dateStyle, int timeStyle) {
        String datePattern;
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }

        String timePattern;
        switch (timeStyle) {
            // Time styles 0 and 1 share one pattern, which includes the zone.
            case 0:
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }

        return new SimpleDateFormat(datePattern + " " + timePattern, Locale.US);
    }

    /**
     * Returns null for null or empty input. Gson parse exceptions are not caught here, unlike in
     * the Type overload.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = DeviceUtils.createJsonMapper();
        Object value = gson.fromJson(json, classOfT);
        // Class.cast on a primitive class rejects the boxed value Gson returns, so each primitive
        // class is swapped for its wrapper first.
        if (classOfT == Integer.TYPE) {
            classOfT = (Class<T>) Integer.class;
        } else if (classOfT == Float.TYPE) {
            classOfT = (Class<T>) Float.class;
        } else if (classOfT == Byte.TYPE) {
            classOfT = (Class<T>) Byte.class;
        } else if (classOfT == Double.TYPE) {
            classOfT = (Class<T>) Double.class;
        } else if (classOfT == Long.TYPE) {
            classOfT = (Class<T>) Long.class;
        } else if (classOfT == Character.TYPE) {
            classOfT = (Class<T>) Character.class;
        } else if (classOfT == Boolean.TYPE) {
            classOfT = (Class<T>) Boolean.class;
        } else if (classOfT == Short.TYPE) {
            classOfT = (Class<T>) Short.class;
        } else if (classOfT == Void.TYPE) {
            classOfT = (Class<T>) Void.class;
        }
        return classOfT.cast(value);
    }

    /**
     * An SDK level below 5 gives the base class, 5 to 7 gives LegacyDownloader, and 8 or higher
     * gives ModernDownloader.
     */
    public static BaseDownloader createDownloader(Context context, DownloadConfig config) {
        int sdkInt = Build.VERSION.SDK_INT;
        BaseDownloader downloader;
        if (sdkInt < 5) {
            downloader = new BaseDownloader(context);
        } else if (sdkInt < 8) {
            downloader = new LegacyDownloader(context);
        } else {
            downloader = new ModernDownloader(context);
        }
        // The config is assigned after construction, so constructors cannot read it.
        downloader.config = config;
        return downloader;
    }

    /**
     * Only null input short-circuits; any exception from Gson is printed and turned into null.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = DeviceUtils.createJsonMapper();
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A NameNotFoundException leaves info null, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * Returns true whenever no exception occurs, even when the file does not exist and no intent
     * is sent.
     */
    public static boolean installApk(Context context, String path) {
        try {
            File apk = new File(path);
            if (apk.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From N on, a content URI from FileProvider is used with a read grant. The
                    // authority must match a provider declared for this package, or getUriForFile
                    // throws and the method returns false.
                    data = FileProvider.getUriForFile(context, context.getPackageName() + ".dddbox.fileprovider", apk);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(apk);
                }

                intent.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
            // Reached both after starting the installer and when the file was missing.
            return true;
        } catch (Exception e) {
            DebugFlags.log(e.getMessage());
            return false;
        }
    }

    /**
     * Exceptions from startActivity, such as no handler for the URL, propagate to the caller.
     */
    public static void openBrowser(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The match is exact and case-sensitive, so "get" counts as unsafe; a null method throws.
     */
    public static boolean isUnsafeMethod(String method) {
        return !method.equals("GET") &&
                !method.equals("HEAD");
    }

    /**
     * The match is exact and case-sensitive; every other method, including GET, gives false.
     */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") ||
                method.equals("PATCH") ||
                method.equals("PUT") ||
                method.equals("DELETE") ||
                method.equals("MOVE");
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * With base "a/b" and query "x=1" the result is "a/b?x=1". A null query adds nothing, while an
     * empty one leaves a trailing "?".
     */
    public static String toUrlString(UrlParts url) {
        String base = url.getBase();

        String query = url.getQuery();
        String result = base;
        if (query != null) {
            result += ("?" + query);
        }

        return result;
    }

    /**
     * Null entries are skipped. An IOException is printed and the loop moves on, so one failure
     * does not stop the rest from closing.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * Adds onto the back stack under the name "BOX". The commit runs asynchronously and throws
     * IllegalStateException if the manager's state has already been saved.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int anchorViewId) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(anchorViewId, fragment).addToBackStack("BOX").commit();
    }

    /**
     * Same back-stack and commit rules as addFragment, but any fragment already in the container
     * is replaced.
     */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int anchorViewId) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(anchorViewId, fragment).addToBackStack("BOX").commit();
    }

    /**
     * A missing file counts as success. For a directory, children are deleted in turn and the loop
     * stops at the first failure. The directory itself is removed only when logFailure is true,
     * yet the result reflects only its children.
     */
    public static boolean deleteRecursively(File file, boolean logFailure) {
        try {
            if (!file.exists()) {
                return true;
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Starting at false means an empty directory returns false.
                boolean isAllSuccess = false;
                for (int i = 0; i < files.length; i++) {
                    isAllSuccess = deleteRecursively(files[i], logFailure);
                    if (!isAllSuccess) {
                        break;
                    }
                }
                if (logFailure) {
                    file.delete();
                }
                return isAllSuccess;
            } else {
                return file.delete();
            }

        } catch (Exception e) {

        }
        // Reached when an exception is caught, for example if listFiles returns null.
        return false;
    }

    /**
     * @param count 原始字符
     */
    public static String formatCount(String count) {

        // A value that does not parse stays 0 and is returned unchanged below; a null count also
        // comes back as null.
        float countInt = 0;

        try {
            countInt = Float.parseFloat(count);
        } catch (Exception e) {

        }

        // Values below 10000 keep the caller's exact text.
        if (countInt < 10000) {
            return count;
        }

        String countStr = null;
        DecimalFormat df = new DecimalFormat("#0.##");
        // "123456" gives "12.35万" and "250000000" gives "2.5亿". Exactly 100000000 is not greater,
        // so it becomes "10000万".
        if (countInt > 100000000) {
            countStr = df.format(countInt / 100000000) + "亿";
        } else {
            countStr = df.format(countInt / 10000) + "万";
        }

        return countStr;
    }

}
