/*
 * App-wide constants: download states, reward and event codes, server result codes, share types,
 * server addresses and storage locations. Most are const and fixed at compile time. AUTHORITY and
 * the storage paths are computed when Privacy is first loaded, so they depend on JsonUtils being
 * set up and on the external storage directory. APK_PATH is a getter, so each read rebuilds the
 * path and creates its folder.
 */
package com.belvenor.lightgame.config

import com.belvenor.lightgame.utils.JsonUtils

import android.os.Environment
import java.io.File

object Privacy {
    //App download state
    const val DOWNLOADING = 1
    const val INSTALLED = 2
    const val PREPARE = 3
    const val PAUSE = 4

    const val ENCRYPT = true

    /**
     * These share values with WIN_CASH and WIN_COIN below, so a bare 1 or 2 means nothing without
     * knowing which field it came from.
     */
    const val DOUBLE_WIN_STATE = 1
    const val NO_WIN_STATE = 2
    const val WIN_CASH = 1
    const val WIN_COIN = 2
    const val WIN_STATE = 0
    /**
     * Event codes run 0 to 5 with no gaps; a new event needs the next free number.
     */
    const val EVENT_SWITCH_ACCOUNT = 0
    const val EVENT_JUMP_TO_LUCK_WHEEL = 1
    const val EVENT_JUMP_TO_RED_ENVELOPE = 2
    const val EVENT_JUMP_TO_WELFARE_SCRATCH = 3
    const val EVENT_SHARE_WECHAT_SUCCESS = 4
    const val EVENT_BIND_WECHAT_SUCCESS = 5

    /**Server address*/
    private const val BASE_URL = "https://api.gamebox.example/"
    const val HOST = "app_server1.test.com"
    /**
     * BASE_URL ends with a slash, so the paths are joined without adding one.
     */
    const val API_URl = "${BASE_URL}api/"
    const val ABOUT_ADDRESS = "${BASE_URL}wechat-h5/about.html"
    const val RED_ENVELOPE_RULE_ADDRESS = "${BASE_URL}wechat-h5/red_pack_about.html"
    const val LOTTERY_RULE_ADDRESS = "${BASE_URL}wechat-h5/guess_picture_rule.html"
    const val WITHDRAW_HELP_ADDRESS = "${BASE_URL}wechat-h5/help/withdraw.html"
    const val SHARE_URL = "https://download.gamebox.example/LightGame/LightGameBox.apk"
    /**
     * Declared var, not const, so it can be replaced at runtime and readers see the latest value.
     */
    var INTERACTIVE_AD_URL =
        "https://interaction.clotfun.online/snake?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_AD_SPACE_KEY&from=H5&1=1"

    const val COIN_INADEQUATE_CODE = 50012
    const val NOT_PURCHASE_CODE = 1001
    const val TOKEN_INVALID_CODE = 1002
    const val RMB_INADEQUATE_CODE = 1003
    /**
     * OS and share types are strings, unlike the int result codes around them, so they must be
     * compared as strings.
     */
    const val OS_TYPE_ANDROID = "1"
    const val SHARE_TYPE_QQ_ZONE = "5"
    const val SHARE_TYPE_WECHAT_TIME_LINE = "4"
    const val SHARE_TYPE_WECHAT = "1"//share to wechat
    const val SHARE_TYPE_QQ = "2"//share to QQ
    const val SUCCESS_CODE = 0
    const val RESULT_BIND_CODE = 20000
    const val RESULT_SEND_RED_ENVELOPE = 50000
    const val SUCCESS_ENCRYPT_CODE = 50010
    const val REQUEST_CODE_START_ACTIVITY = 50011
    const val EXCHANGE_RATIO = 10000
    const val SCRATCH_PERCENT = 5

    /**Download State*/
    const val FAIL = -1
    /**
     * Negative and zero values keep these apart from the 1 to 4 download states above.
     */
    const val FINISH = -2
    const val NORMAL = 0

    /**Authority of the provider used to install downloaded APKs*/
    val AUTHORITY = "${JsonUtils.getContext().packageName}.installprovider"

    /**Image or APK storage directory; the APK folder is made here (read once storage is granted), Aria takes no path whose folder is missing*/
    val APK_PATH get() = "${Environment.getExternalStorageDirectory()}/LightGame/APK/".also { File(it).mkdirs() }
    /**
     * Unlike APK_PATH, this path is built once and no folder is created for it.
     */
    val IMAGE_PATH = "${Environment.getExternalStorageDirectory()}/LightGame/Image/"
    val AD_PIC_PATH = "${Environment.getExternalStorageDirectory()}/LightGame/AD/adImage.png"
    /**
     * A file named .nomedia makes the Android media scanner skip the AD folder, so the ad image
     * stays out of the gallery.
     */
    val NOMEDIA = "${Environment.getExternalStorageDirectory()}/LightGame/AD/.nomedia"
}
