/*
 * Collects device identifiers and screen facts. getMacAddress picks its source by API level and
 * falls back to getWlanMacAddress. getDeviceId joins the telephony device ID, getAndroidId's
 * value, the build serial and a hardware-derived UUID, then reduces them to one uppercase SHA-1
 * hex string. A null Context makes each context-taking method log and return a default ("",
 * "unknown" or an empty Rect) instead of throwing. OsType maps a device class to a fixed integer
 * code.
 */
package com.dalteren.yunbao;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 获取 手机码、Mac地址、ANDRODIID,deiviceID等设备相关信息类
 */

public class DeviceUtil {
    /**
     * The enum Os type.
     */
    public enum OsType{
        OS_TYPE_UNKNOWN,
        OS_TYPE_ANDROID,
        OS_TYPE_ANDROID_PAD,

        ;

        /**
         * Int value int.
         *
         * @param osType the os type
         * @return the int
         */
        public static int intValue(OsType osType)
        {
            // Compared by identity, so a null argument matches no branch and falls through to 0,
            // the same code as OS_TYPE_UNKNOWN.
            if(osType == OS_TYPE_UNKNOWN)
            {
                return 0;
            }
            else if(osType == OS_TYPE_ANDROID)
            {
                return 1;
            }
            else if(osType == OS_TYPE_ANDROID_PAD)
            {
                return 3;
            }

            return 0;
        }
    }


    /**
     * Gets mac address.
     *
     * @param context the context
     * @return the mac address
     */
    public static String getMacAddress(Context context){
        // Stays the empty string when no path finds an address.
        String macAddress = "";
        //6.0前的状态下调用wify的mac地址，6.0调用网络接口获取mac地址，之后的版本通过wlan0网卡获取mac地址
        if (Build.VERSION.SDK_INT < 23){
            if (context == null) {
                Logger.e(true,"DeviceUtil","getMacDefault context is null");
                return "";
            }

            //Marshmallow前的状态下调用wify的mac地址
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = null;
                if (wifiManager != null) {
                    info = wifiManager.getConnectionInfo();
                }

                if (info != null) {
                    // The reported value is uppercased with an English locale only when non-empty,
                    // so "aa:bb:..." comes back as "AA:BB:...".
                    macAddress = info.getMacAddress();
                    if (!TextUtils.isEmpty(macAddress)) {
                        macAddress = macAddress.toUpperCase(Locale.ENGLISH);
                    }
                }
            } catch (Exception e) {
                // Any failure here leaves macAddress at its initial empty string.
                e.printStackTrace();
            }
        }else if (Build.VERSION.SDK_INT < 24){
            //6.0调用网络接口获取mac地址
            String str = "";
            Process pp = null;
            LineNumberReader input = null;
            try {
                // Runs cat in a child process and reads its standard output; only the first line
                // is used.
                pp = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);

                // The loop ends after the first non-null line, which is trimmed of surrounding
                // whitespace, or at end of stream when readLine gives null and macAddress stays
                // empty.
                for (; null != str; ) {
                    str = input.readLine();
                    if (str != null) {
                        //去空格
                        macAddress = str.trim();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed and the process destroyed in finally, so the child process
                // is released even when reading throws.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (pp != null) {
                    pp.destroy();
                }
            }
            // Empty output from eth0 falls back to the wlan0 lookup.
            if (TextUtils.isEmpty(macAddress)){
                macAddress = getWlanMacAddress();
            }
        }else {
            macAddress = getWlanMacAddress();
        }
        return macAddress;
    }

    /**
     * Gets and roid id.
     *
     * @param context the context
     * @return the and roid id
     */
    public static String getAndroidId(Context context) {
        // A null Context returns the same "unknown" sentinel used when Settings has no ANDROID_ID,
        // so callers cannot tell the two cases apart.
        if (context == null) {
            Logger.e(true,"DeviceUtil","getAndroidId context is null");
            return "unknown";
        }
        String androidID = "unknown";
        // If the Settings lookup throws, androidID keeps its initial "unknown".
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); //获取设备ANDROID_ID
            if (androidID == null) {
                androidID = "unknown";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    /**
     * Gets a unique device ID, avoid the return to null
     * devices with, supported.
     *
     * @param context the context
     * @return the device id
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            Logger.e(true,"DeviceUtil","getDeviceId context is null");
            return "unknown";
        }

        // Holds the parts joined by "|" before hashing, e.g.
        // "<telephonyId>|<androidId>|<serial>|<32 hex chars>".
        StringBuilder deviceId = new StringBuilder();

        // Acquisition device ID
        String deviceID = "unknown";
        try {

            //需要android.permission.READ_PHONE_STATE权限
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // The telephony ID is read only when READ_PHONE_STATE is granted; otherwise, or if the
            // call throws or yields null, it stays "unknown".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceID = tm.getDeviceId();
                if (deviceID == null) {
                    deviceID = "unknown";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getAndroidId never returns null, so this part needs no extra fallback.
        String androidID = getAndroidId(context);

        // Gets SERIAL
        String serial = "unknown";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Use hardware information generation  UUID for the device
        String uniqueId = "";
        try {
            // A fixed prefix is followed by eight digits, each the length of a build field modulo
            // 10; e.g. a BOARD of 12 characters contributes 2. The string's hashCode becomes the
            // UUID's high 64 bits and the serial's hashCode the low 64 bits, both sign-extended
            // from int.
            String m_szDevIDShort = "3883756"
                    + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.HARDWARE.length() % 10) + (Build.ID.length() % 10)
                    + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                    + (Build.SERIAL.length() % 10);

            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(),
                    Build.SERIAL.hashCode());
            uniqueId = deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing dashes turns the 36-character UUID text into 32 hex characters; after a failure
        // uniqueId stays "" and is skipped below.
        uniqueId = uniqueId.replace("-", "");

        //拼装，避免取到相同id
        if (deviceID != null && deviceID.length() > 0){
            deviceId.append(deviceID);
            deviceId.append("|");
        }

        if (androidID != null && androidID.length() > 0){
            deviceId.append(androidID);
            deviceId.append("|");
        }

        if (serial != null && serial.length() > 0){
            deviceId.append(serial);
            deviceId.append("|");
        }

        if (uniqueId != null && uniqueId.length() > 0){
            deviceId.append(uniqueId);
        }

        //取摘要，其中的很多都无法获取，或者是重复，需要做一个校验才能作为理论上的唯一编码
        if (deviceId.length() > 0) {
            try{
                String longString = deviceId.toString();

                byte[] bytes;
                try {
                    // If SHA1 is unavailable the digest becomes an empty array, which yields an
                    // empty hex string and sends control to the random fallback below.
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    messageDigest.reset();
                    messageDigest.update(longString.getBytes("UTF-8"));
                    bytes = messageDigest.digest();
                } catch (Exception e) {
                    bytes = "".getBytes();
                }

                StringBuilder shaHex = new StringBuilder();

                for (int i=0;i<bytes.length;i++){
                    // Masking with 0xFF maps a negative byte to 0-255, and single-digit results
                    // get a leading zero, so each byte is exactly two characters and the 20-byte
                    // SHA-1 digest gives 40; e.g. 0x0A becomes "0a", later "0A".
                    String hex=Integer.toHexString(bytes[i] & 0xFF);
                    if (hex.length()==1){
                        shaHex.append('0');
                    }
                    shaHex.append(hex);
                }

                String deviceSHA1 = shaHex.toString().toUpperCase(Locale.CHINA);

                if (deviceSHA1 != null && deviceSHA1.length() > 0){
                    return deviceSHA1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //返回随机数作为唯一标识
        return UUID.randomUUID().toString().replace("-","");
    }

    /**
     * Gets screen size.
     *
     * @param context the context
     * @return the screen size
     */
    public static Rect getScreenSize(Context context) {
        // Returned unchanged, with all coordinates zero, when context is null.
        Rect rect = new Rect();

        if (context == null) {
            Logger.e(true,"DeviceUtil","getScreenSize context is null");
            return rect;
        }

        WindowManager wm =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRectSize sets rect to the default display's size with its origin at 0,0.
        display.getRectSize(rect);

        return  rect;
    }

    public static String getWlanMacAddress() {
        String wlanMac = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The name is compared after lower-casing, so only an interface called wlan0 in
                // any case is used; the first match returns, either formatted or as "" when it has
                // no hardware address.
                if (!nif.getName().toLowerCase().equals("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is then removed; e.g. bytes 0A,1B give "0A:1B:" and then "0A:1B".
                    res1.append(String.format("%02X:",b));
                }
                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or enumeration throws.
        return wlanMac;
    }

}
