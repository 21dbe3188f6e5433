/*
 * Holds the WeChat API handle. regToWx has to run first: it stores the config from the server,
 * registers its app id with WeChat and adds a receiver that registers again on WeChat's refresh
 * broadcast. login then checks that registration happened and that the client is installed, and
 * sends an auth request carrying the stored scope and state.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo

import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultWeChatConfig
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatUtils {
    /**
     * Stays null until regToWx runs. login tests it before touching the lateinit config, which
     * would throw if read unset.
     */
    private var api: IWXAPI? = null
    private lateinit var config: ResultWeChatConfig.Data
    var APP_ID = ""

    fun regToWx(activity: Activity, result: ResultWeChatConfig.Data) {
        config = result
        APP_ID = result.appid

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true)

        // 将应用的appId注册到微信
        api?.registerApp(APP_ID)

        //动态监听微信启动广播进行注册到微信
        activity.registerReceiver(object : BroadcastReceiver() {
            // Reads api and APP_ID when the broadcast arrives, so it registers the newest values.
            // Each regToWx call adds one more such receiver.
            override fun onReceive(context: Context, intent: Intent) { // 将该app注册到微信
                api?.registerApp(APP_ID)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    /**
     * 登录
     */
    fun login() {
        if (api == null) {
            ToastUtils.show(R.string.not_init_wechat)
            return
        }

        //判断手机是否安装了微信客户端
        if (!isWeChatAppInstalled()) {
            ToastUtils.show(R.string.your_device_not_install_wechat)
            return
        }

        val req = SendAuth.Req()
        req.scope = config.scope
        req.state = config.state
        api?.sendReq(req)
    }

    //判断手机是否安装了微信客户端
    private fun isWeChatAppInstalled(): Boolean {
        // Only reached from login after its null check. If the SDK reports no client, the
        // installed package list is scanned for com.tencent.mm, ignoring case.
        return if (api!!.isWXAppInstalled) {
            true
        } else {
            //wxapi未检测到微信时，再通过pm检查一次是否安装了微信
            var installed = false
            val pm = JsonUtils.getContext().packageManager
            val packages: List<PackageInfo>? = pm.getInstalledPackages(0)
            if (packages != null) {
                for (i in packages.indices) {
                    if (packages[i].packageName.equals("com.tencent.mm", ignoreCase = true)) {
                        installed = true
                        break
                    }
                }
            }
            installed
        }
    }
}
