package com.belvenor.lightgame.utils

import android.app.Activity
import android.app.Application
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.net.ApiClient
import com.dalteren.yunbao.YunBaoSdk
import com.dalteren.yunbao.plugin.OnPluginListener
import com.dalteren.yunbao.plugin.OnTicketCheckListener
import com.dalteren.yunbao.plugin.Reward
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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

    /** The plug-in pages' rewards and ticket orders reach the app through YunBaoSdk's listeners. */
    fun setVerifyRewardListener(listener: VerifyRewardListener) {
        verifyRewardListener = listener
        YunBaoSdk.getInstance().setOnPluginListener(object : OnPluginListener {
            override fun onGetAdReward(reward: Reward, pluginType: Int) = check(reward.order, pluginType, reward.num)
            override fun onGetReward(reward: Reward, pluginType: Int) = check(reward.order, pluginType, reward.num)
            override fun onCancelReward(reward: Reward, pluginType: Int) = verifyReward()
            override fun onEnterGame(pluginType: Int) {}
            override fun onExitGame(pluginType: Int) {}
        })
        YunBaoSdk.getInstance().setOnTicketCheckListener(object : OnTicketCheckListener {
            override fun checkReceipt(pluginType: Int, order: String, id: String, num: Int) = check(order, pluginType, num)
            override fun canAfford(id: String, num: Int) = if (AppState.coinAmount >= num) num else 0
        })
    }

    /** The app's server checks a plug-in order and pays it once; the balances then refresh. */
    private fun check(order: String?, pluginId: Int, num: Int) {
        ApiClient.getInstance().commonService()
            .yunBaoCheck(SharedPrefUtils.getInstance().getToken(), ParamsUtils.getYunBaoCheckBody(order ?: "", pluginId, num))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = JsonUtils.fromJson(it.string(), ResultVideoAdReward::class.java)
                if (result.code == 0) AppState.coinAmount = result.data.coin_amount else ToastUtils.show(result.message)
                verifyReward()
            }, {
                it.printStackTrace()
                ToastUtils.show(R.string.loading_fail_tips_1)
                verifyReward()
            })
    }

    /** Redraws the balances: after a plug-in order is checked, or when a page takes back a reward. */
    fun verifyReward() {
        verifyRewardListener?.onVerifyReward()
    }

}
