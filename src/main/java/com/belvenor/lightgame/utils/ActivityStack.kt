package com.belvenor.lightgame.utils

import android.app.Activity
import android.app.Application
import com.belvenor.lightgame.config.AppState
import com.dalteren.yunbao.YunBaoSdk

/**
 * The app's door to the plug-in pages (YunBaoSdk): init at start, the host activity, the user
 * after login, plug-ins by id, and the reward a plug-in's ticket earns.
 */
object ActivityStack {
    const val APP_ID = "YOUR_YUNBAO_APP_ID"

    interface VerifyRewardListener {
        fun onVerifyReward()
    }

    private var verifyRewardListener: VerifyRewardListener? = null

    fun init(app: Application) {
        YunBaoSdk.getInstance().initApplication(app, APP_ID, "", ChannelUtils.getChannel(app))
    }

    fun push(activity: Activity) {
        YunBaoSdk.getInstance().initActivity(activity)
    }

    /** After login: the plug-ins act for this user. */
    fun remove(activity: Activity) {
        YunBaoSdk.getInstance().initSetting(activity, AppState.userId.toString())
    }

    fun clear() {
        YunBaoSdk.getInstance().destroy()
    }

    fun launch(activity: Activity, pluginId: Int) {
        YunBaoSdk.getInstance().showPlugin(activity, pluginId)
    }

    fun setVerifyRewardListener(listener: VerifyRewardListener) {
        verifyRewardListener = listener
    }

    /** Called once the server has paid a plug-in's ticket. */
    fun verifyReward() {
        verifyRewardListener?.onVerifyReward()
    }

}
