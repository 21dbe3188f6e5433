/*
 * Wraps the JqBox library. init registers the channel, the title colour, an optional block word
 * and the Leto click listener. Each open method launches one JqBox screen for AppState.userId.
 * Every open method first runs checkIsEmpty, which shows a toast and stops the call when the user
 * id string is empty, "0" or starts with "0000". init is the only place that registers the Leto
 * click listener.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.belvenor.boxlib.common.JqBox
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState

object JqBoxUtils {
    /**
     * Type codes 1 to 6; nothing inside this object reads them.
     */
    const val TYPE_APP = 1
    const val TYPE_DY = 2
    const val TYPE_GAME = 3
    const val TYPE_LEISURE = 4
    const val TYPE_LETO = 5
    const val TYPE_XW = 6
    private const val CHANNEL = "YOUR_JQBOX_CHANNEL"

    /**
     * 初始化
     */
    fun init(context: Context) {
        // Passes the fixed library channel and the app's distribution channel from ChannelUtils,
        // with an empty string as the last argument.
        JqBox.init(context, CHANNEL, ChannelUtils.getChannel(context), "")
        JqBox.setTitleBarColor(R.color.colorAccent)
        // The block word is passed only when JsonUtils enables it for this context; otherwise no
        // block word is set here.
        if (JsonUtils.isBlockWordEnabled(context)) {
            JqBox.setBlockWord(JsonUtils.getString(R.string.block_word))
        }
        //Leto小游戏点击回调，跳转对应小游戏
        JqBox.setOnLetoItemClick(JqBoxLetoItemListener)
    }

    /**
     * 打开游戏列表
     */
    fun openGameList(activity: Activity, jumpType: Int) {
        if (checkIsEmpty()) {
            return
        }
        // 1000 is passed to JqBox as it stands, and JqBoxOpenListener receives the open callback.
        JqBox.openGameList(activity, AppState.userId.toString(), jumpType, 1000, JqBoxOpenListener)
    }

    /**
     * 打开游戏详情
     */
    fun openGameDetail(activity: Activity, id: Int) {
        if (checkIsEmpty()) {
            return
        }
        JqBox.openGameDetail(activity, id, AppState.userId.toString())
    }

    /**
     * 打开应用详情
     */
    fun openAppDetail(activity: Activity, id: Int) {
        if (checkIsEmpty()) {
            return
        }
        JqBox.openAppDetail(activity, id, AppState.userId.toString())
    }

    /**
     * 打开休闲详情
     */
    fun openLeisureDetail(activity: Activity, id: Int) {
        if (checkIsEmpty()) {
            return
        }
        JqBox.openLeisureDetail(activity, id, AppState.userId.toString())
    }

    /**
     * 打开XW详情
     */
    fun openXwDetail(activity: Activity, id: Int) {
        if (checkIsEmpty()) {
            return
        }
        JqBox.openXwDetail(activity, id, AppState.userId.toString())
    }

    /**
     * 打开DY详情
     */
    fun openDyDetail(activity: Activity, id: Int) {
        if (checkIsEmpty()) {
            return
        }
        JqBox.openDyDetail(activity, id, AppState.userId.toString())
    }

    /**
     * 打开搜索
     */
    fun openSearch(activity: Activity) {
        if (checkIsEmpty()) {
            return
        }
        JqBox.openSearch(activity, AppState.userId.toString())
    }

    /**
     * 用户ID为空或无效时提示并返回true
     */
    private fun checkIsEmpty(): Boolean {
        // The check works on the string form of the user id.
        val userId = AppState.userId.toString()
        // For example, "0000123" fails the prefix rule and "0" fails the equality test, while
        // "1000" passes and the screen opens.
        if (TextUtils.isEmpty(userId) || "0" == userId || userId.startsWith("0000")) {
            ToastUtils.show(R.string.account_can_not_empty_tip)
            return true
        }
        return false
    }

}
