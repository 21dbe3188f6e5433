/*
 * Classifies the current connection into one of the string constants declared here, using
 * ConnectivityManager's NetworkInfo API. Once the active network exists and is available, Wi-Fi,
 * mobile and Ethernet are checked in that order, and the first one that is CONNECTED or CONNECTING
 * wins; otherwise "none" is returned. For mobile, the radio subtype selects 2g, 3g or 4g, with a
 * name check for carrier 3G standards and "mobile" as the fallback.
 */
package com.belvenor.lightgame.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object InternetUtils {
    const val NETWORN_WIFI = "wifi"

    //没网、wifi不可用
    const val UnCon_WIFI = "uncon_wifi"
    const val NETWORN_2G = "2g"
    const val NETWORN_3G = "3g"
    const val NETWORN_4G = "4g"
    const val NETWORN_MOBILE = "mobile"
    const val NETWORN_NONE = "none"
    const val NETWORN_ETHERNET = "ethernet"

    fun getNetworkState(context: Context): String {
        //得到连接管理器对象
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connectivityManager.activeNetworkInfo
        // If there is no active network, or it is not available, every check is skipped and the
        // result is NETWORN_NONE.
        if (activeNetInfo != null && activeNetInfo.isAvailable) {
            var wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (null != wifiInfo) {
                val state = wifiInfo.state
                if (null != state) {
                    // CONNECTING counts as connected, so a Wi-Fi link that is still being set up
                    // already yields "wifi".
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NETWORN_WIFI
                    }
                }
            }

            //移动数据情况下
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (null != wifiInfo) {
                val state = wifiInfo.state
                val subtypeName = wifiInfo.subtypeName
                if (null != state) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        // The subtype is read from the active network, not from the mobile entry;
                        // for example, mobile CONNECTED with the active subtype NETWORK_TYPE_LTE
                        // returns "4g", while NETWORK_TYPE_HSPAP returns "3g".
                        return when (activeNetInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> NETWORN_2G
                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSPAP -> NETWORN_3G
                            TelephonyManager.NETWORK_TYPE_LTE -> NETWORN_4G
                            else ->                                     //中国移动 联通 电信 三种3G制式
                                if (subtypeName.equals("TD-SCDMA", ignoreCase = true) || subtypeName.equals("WCDMA", ignoreCase = true) || subtypeName.equals("CDMA2000", ignoreCase = true)) {
                                    NETWORN_3G
                                } else {
                                    // Reached for an unlisted subtype whose name matches none of
                                    // the three, including a null subtypeName, because Kotlin's
                                    // null-safe equals returns false for it.
                                    NETWORN_MOBILE
                                }
                        }
                    }
                }
            }
            // Ethernet is checked only when neither Wi-Fi nor mobile is connected or connecting.
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
            if (null != wifiInfo) {
                val state = wifiInfo.state
                if (null != state) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NETWORN_ETHERNET
                    }
                }
            }
        }
        return NETWORN_NONE
    }
}
