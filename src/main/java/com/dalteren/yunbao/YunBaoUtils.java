/*
 * Builds the JSON sent with server requests and the script strings handed to a web page.
 * buildBaseParams gathers SDK identifiers, an OS type code, the device ID and app details, and
 * embeds getDeviceInfoJson's output as a nested JSON string. setOnline and logPoint add their own
 * fields and post the result through HttpUtil. buildJsCall wraps a function name and parameters in
 * a "javascript:commonFunction('...')" call, escaping the JSON so it stays inside the
 * single-quoted literal.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class YunBaoUtils {
    /**
     * Dp to px float.
     *
     * @param context the context
     * @param dp      the dp
     * @return the float
     */
    public static float dpToPx(Context context, float dp) {
        // Scales by display density; e.g. 10dp at density 2.0 gives 20.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取设备信息JSON对象
     *
     * @param context the context
     * @return device info json
     */
    public static String getDeviceInfoJson(Context context) {
        YunBaoSdk sdk = YunBaoSdk.getInstance();
        JSONObject infoJson = new JSONObject();
        // A JSONException keeps the fields put so far, and the method still returns that partial
        // object's text.
        try {
            infoJson.put("appId", sdk.getAppId());
            infoJson.put("userId", sdk.getUserId());
            infoJson.put("channel", sdk.getChannelId());
            infoJson.put("ybAdId",sdk.getAdAppId());
            infoJson.put("android_wifi_mac", DeviceUtil.getMacAddress(context));
            infoJson.put("android_id", DeviceUtil.getAndroidId(context));
            // Null build strings are replaced with "unknown" so each key gets a value.
            infoJson.put("android_model", Build.MODEL == null ? "unknown" : Build.MODEL);
            infoJson.put("android_version", Build.VERSION.RELEASE == null ? "unknown" : Build.VERSION.RELEASE);
            // This recomputes the SHA-1 device ID, so building base params, which also puts
            // deviceId, hashes it twice.
            infoJson.put("uid", DeviceUtil.getDeviceId(context));
            infoJson.put("app_version", AppConfigTools.getVersionName(context));
            infoJson.put("package_name", AppConfigTools.getPackageName(context));
            infoJson.put("app_name", AppConfigTools.getAppName(context));
            infoJson.put("sdk_version", "1.2.3");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoJson.toString();
    }


    /**
     * Sets online.
     *
     * @param activity the activity
     * @param userId   the user id
     * @param online   the online
     */
    public static void setOnline(Activity activity, String userId, int online) {
        // A null userId logs a warning and posts nothing.
        if (userId == null) {
            Logger.w(true,"Utils", "setOnline userId is null...");
            return;
        }
        JSONObject json = buildBaseParams(activity);
        try {
            // Replaces the userId put by buildBaseParams with this argument; time is in epoch
            // milliseconds.
            json.put("userId", userId);
            json.put("online", online);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtil.post("https://api.example/plugin/online", json, new OnlineStatusCallback());
    }

    /**
     * 构建一个JS调用的方法
     *
     * @param functionName 方法名
     * @param params       参数
     * @return 方法和参数 string
     */
    public static String buildJsCall(String functionName, JSONObject params) {
        JSONObject callParams = new JSONObject();
        try {
            callParams.put("functionName", functionName);
            callParams.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:commonFunction('");
        // The escaping keeps the JSON text from closing the single-quoted string; e.g. the JSON
        // fragment "it's", quotes included, is emitted as \x22it\x27s\x22.
        appendJsStringContent(builder, callParams.toString());
        builder.append("');");
        return builder.toString();
    }

    private static void appendJsStringContent(StringBuilder builder, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // Backslashes are doubled so escapes already in the JSON text, such as \n, reach
                // the page as \\n and decode back to the JSON's own \n.
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\x27");
                    break;
                case '"':
                    builder.append("\\x22");
                    break;
                // Angle brackets are hex-escaped so sequences like </script> never appear
                // literally in the generated string.
                case '<':
                    builder.append("\\x3C");
                    break;
                case '>':
                    builder.append("\\x3E");
                    break;
                // U+2028 and U+2029 are written as escapes because older JavaScript treats them as
                // line terminators inside string literals.
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
    }

    /**
     * 日志上传
     *
     * @param context the context
     * @param action  the action
     * @param extra   the extra
     */
    public static void logPoint(Context context, String action, JSONObject extra) {
        // Fields in extra are copied after action, so an extra key with the same name as a base
        // field or "action" replaces it.
        JSONObject params = buildBaseParams(context);
        try {
            params.put("action", action);
            if (extra != null) {
                final Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, extra.opt(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is returned to the caller whether the post succeeds or fails.
        HttpUtil.post("https://api.example/Log/logdata", params, new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                String message = "log point success : " + json.toString();
            }

            @Override
            public void onFailure(Exception e) {
                String message = "log point failure : " + e.toString();
            }
        });
    }

    public static JSONObject buildBaseParams(Context context) {
        YunBaoSdk sdk = YunBaoSdk.getInstance();
        JSONObject params = new JSONObject();
        try {
            params.put("appId", sdk.getAppId());
            params.put("channel", sdk.getChannelId());
            int osType;
            // A null context gives the unknown code 0.
            if (context == null) {
                Logger.e(true,"DeviceUtil","getOsType context is null");
                osType = DeviceUtil.OsType.intValue(DeviceUtil.OsType.OS_TYPE_UNKNOWN);
            } else {
                // 屏幕尺寸为大屏及以上时视为平板
                osType = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                        ? DeviceUtil.OsType.intValue(DeviceUtil.OsType.OS_TYPE_ANDROID_PAD)
                        : DeviceUtil.OsType.intValue(DeviceUtil.OsType.OS_TYPE_ANDROID);
            }
            // A large or xlarge screen layout gives the pad code 3 and smaller layouts give 1;
            // e.g. a normal-size phone sends 1.
            params.put("osType", osType);
            params.put("sdk_version", "1.2.3");
            // The DeviceUtil calls here and in getDeviceInfoJson return "unknown" or "" for a null
            // context rather than throwing.
            params.put("deviceId", DeviceUtil.getDeviceId(context));
            params.put("app_version", AppConfigTools.getVersionName(context));
            params.put("package_name", AppConfigTools.getPackageName(context));
            // deviceInfo is put as a string, so the posted JSON carries it as escaped text, not as
            // a nested object.
            params.put("deviceInfo", getDeviceInfoJson(context));
            params.put("ybAdId",sdk.getAdAppId());
            params.put("userId",sdk.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
