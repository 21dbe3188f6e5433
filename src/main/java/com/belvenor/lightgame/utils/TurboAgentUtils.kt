/*
 * Initialises the Kwai TurboAgent with this app's id, name, channel and an OAID provider.
 * onRegister forwards a registration event to the agent, so init should run first.
 */
package com.belvenor.lightgame.utils

import android.content.Context
import com.belvenor.lightgame.config.AppState
import com.kwai.monitor.log.OAIDProxy
import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig

object TurboAgentUtils {
    private const val APP_NAME = "zqsy"
    private const val APP_ID = "YOUR_TURBO_APP_ID"


    fun init(context: Context) {
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(APP_ID)
                .setAppName(APP_NAME)
                .setAppChannel(ChannelUtils.getChannel(context))
                .setOAIDProxy(object : OAIDProxy {
                    // The agent asks this proxy for the OAID, and it receives whatever
                    // AppState.baseUrl holds when the call is made.
                    override fun getOAID(): String {
                        return AppState.baseUrl
                    }
                })
                .setEnableDebug(true)
                .build())
    }

    fun onRegister() {
        // Passes the registration event straight to the agent that init configured.
        TurboAgent.onRegister()
    }
}
