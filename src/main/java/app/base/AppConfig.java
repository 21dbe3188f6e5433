/*
 * Holds process-wide static state: app identifiers, a Context, device identifiers, the current
 * user and a game list, shared by any code that reads these fields. getImei reads the device ID
 * once and caches it, so context must be set before its first call. OaidListener writes oaid and
 * getUser creates a blank UserBean on first use.
 */
package app.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.valmeren.boxsdk.bean.GameData;
import com.valmeren.boxsdk.bean.UserBean;

import java.util.List;

public class AppConfig {
    public static String appKey;
    public static String channelId;
    public static String packageName;
    public static Context context;
    /**
     * Starts as an empty string so readers get a non-null value before OaidListener fills it in.
     */
    public static String oaid = "";
    public static String imei;
    public static String androidId;
    public static UserBean user;
    public static List<GameData> gameList;

    @SuppressLint("HardwareIds")
    public static String getImei() {
        // Once cached, even as "", the ID is never read again, so granting permission later has no
        // effect until the process restarts.
        if (imei == null) {
            String imeiTemp = null;
            try {
                // Any exception thrown while checking permission or reading the ID is swallowed
                // and leaves imeiTemp null, which becomes "".
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imeiTemp = telephonyManager.getDeviceId();
                }
            } catch (Exception ignored) {
            }
            if (imeiTemp == null) {
                imeiTemp = "";
            }
            imei = imeiTemp;
            if (imei == null) {
                imei = "";
            }
        }
        return imei;
    }

    public static UserBean getUser() {
        // Lazily creates an empty user so callers such as BaseFragment2 never get null.
        if (user == null) {
            user = new UserBean();
        }
        return user;
    }
}
