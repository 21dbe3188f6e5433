/*
 * Reads device, display, SIM and network identifiers from Android system services and Build
 * fields, as stateless functions on one singleton. Some functions reach system services through
 * the context from getApp(), while getSid, getWifiMacAddress, getOperatorName and getChannel use
 * the context they are given. Failures are handled differently from one function to the next: some
 * catch and return null or an empty string, and others let the exception reach the caller.
 */
package com.belvenor.lightgame.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.provider.Settings
import com.belvenor.lightgame.utils.JsonUtils.getApp
import java.io.UnsupportedEncodingException
import java.net.NetworkInterface
import java.net.URLEncoder
import java.util.Enumeration

/**
 * 设备信息相关工具
 */
object ChannelUtils {
    /**
     * Exposed as a static field so Java callers can reach the singleton as ChannelUtils.helper.
     */
    @JvmField val helper = this

    fun getBrand(): String = Build.BRAND

    /** The Android id, sent to the video feed SDK as its SID. */
    @SuppressLint("HardwareIds")
    fun getSid(context: Context): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * getIMEI：获取当前的IMEI，也可能会返回为空，或者crash
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? {
        val tm = getApp().getSystemService(Context.TELEPHONY_SERVICE).let { it as TelephonyManager }
        // Any exception from reading the id, such as one caused by a missing phone-state
        // permission, is printed and turned into null instead of reaching the caller.
        return try {
            tm.deviceId
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * getIMSI：获取当前的IMSI，也可能会返回为空，或者crash
     */
    fun getIMSI(): String? {
        var imsi = getApp().getSystemService(Context.TELEPHONY_SERVICE).let { it as TelephonyManager }
            .subscriberId
        // TextUtils.isEmpty is also true for null, so callers get an empty string rather than
        // null.
        if (TextUtils.isEmpty(imsi))
            imsi = ""
        return imsi
    }

    /**
     * getScreenWidth：获取当前的屏幕的宽度
     */
    fun getScreenWidth(): Int {
        val wm = getApp().getSystemService(Context.WINDOW_SERVICE).let { it as WindowManager }
        val outMetrics = DisplayMetrics()
        // Fills outMetrics with the default display's size in pixels. The height function repeats
        // this same lookup and reads the other dimension.
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * getScreenHeight：获取当前的屏幕的高度
     */
    fun getScreenHeight(): Int {
        val wm = getApp().getSystemService(Context.WINDOW_SERVICE).let { it as WindowManager }
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * getSDKVersion：获取当前系统SDK版本号
     */
    fun getSDKVersion(): Int = Build.VERSION.SDK_INT

    /**
     * getModel：获取当前手机的型号
     */
    fun getModel(): String? {
        var name = Build.MODEL
        try {
            // Percent-encodes the model so it can be placed in a URL query. For example, a space
            // becomes a plus sign.
            name = URLEncoder.encode(name, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return ""
        }
        return name
    }

    /**
     * getAndroidVersion：获取当前手机的系统版本号
     */
    fun getOsVersion(): String? = Build.VERSION.RELEASE

    /**
     * SIM的序列号
     */
    fun getSimSerialNumber(): String? = getApp().getSystemService(Context.TELEPHONY_SERVICE).let { it as TelephonyManager }
        .simSerialNumber

    /**
     * 获取手机的Mac地址
     */
    fun getWifiMacAddress(context: Context): String? {
        var mac: String? = null
        try {
            // From API 23 the address is read from the network interface named wlan0. Below that
            // level it comes from the current Wi-Fi connection info.
            if (Build.VERSION.SDK_INT >= 23) {
                val interfaceName = "wlan0"
                val interfaces: Enumeration<NetworkInterface>
                interfaces = NetworkInterface.getNetworkInterfaces()

                // If no interface is named wlan0, the loop ends and the function returns null.
                while (interfaces.hasMoreElements()) {
                    val nif = interfaces.nextElement()
                    if (nif.getName().equals(interfaceName, ignoreCase = true)) {
                        val macByte = nif.hardwareAddress
                        val res1 = StringBuilder()
                        for (b in macByte) {
                            // %02X on a Byte prints its unsigned value as two uppercase hex
                            // digits, so -1 gives FF: and 10 gives 0A:. Six bytes therefore build
                            // 18 characters.
                            res1.append(String.format("%02X:", b))
                        }

                        if (res1.length > 0) {
                            // Drops the trailing colon, which leaves 17 characters for six bytes.
                            res1.deleteCharAt(res1.length - 1)
                        }
                        return res1.toString()
                    }
                }
            } else {
                val wifi = context.getSystemService(Context.WIFI_SERVICE).let { it as WifiManager }
                val info = wifi.connectionInfo
                if (info != null) {
                    mac = info.macAddress
                }
            }
        } catch (t: Throwable) {
            // Any failure, including a null hardware address reaching the loop, leaves mac as
            // null.
            t.printStackTrace()
        }

        return mac
    }

    /**
     * 获取手机运营商信息
     */
    fun getOperatorName(context: Context): String? {
        val mTm = context.getSystemService(Context.TELEPHONY_SERVICE).let { it as TelephonyManager }
        return mTm.simOperatorName
    }

    fun getChannel(context: Context): String? {
        val channel = com.a.a.a.i.a(context)
        // A null or empty channel value falls back to a fixed default name.
        return if (TextUtils.isEmpty(channel)) "Umeng" else channel
    }

}
