/*
 * Reads device and system details for the library: device id, SDK level, release string and
 * URL-encoded model, plus a version string resource. The SDK level and device id feed the common
 * request fields built by ParamsBuilder.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belvenor.boxlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceUtils {

    /**
     * 获取设备id
     */
    public static String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            // Any exception from the telephony call, such as one raised when phone-state access is
            // not granted, is swallowed and null is returned. ParamsBuilder omits deviceid when it
            // is null.
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获取sdk的值
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取sdk versionName
     */
    public static String getSdkVersionName() {
        return AppUtils.getStringById(R.string.jq_yzb_sdk_version_code);
    }

    public static String getEncodedModel() {
        String model = Build.MODEL;
        try {
            // URL-encoding makes the model fit a query string; for example, a space becomes +. On
            // UnsupportedEncodingException an empty string is returned.
            model = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            model = "";
        }
        return model;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }
}
