/*
 * Sets up Leto: init registers the app id and turns on trace debug mode, and jumpMiniGame opens a
 * mini game by its numeric id as a string.
 */
package com.belvenor.lightgame.utils

import android.content.Context
import com.ledong.lib.leto.Leto
import com.mgc.leto.game.base.trace.LetoTrace

object LetoUtils {
    private const val APP_ID = "YOUR_LETO_APP_ID"
    private const val APP_TOKEN = "YOUR_LETO_APP_TOKEN"

    fun init(context: Context) {
        Leto.init(context, APP_ID)
        LetoTrace.setDebugMode(true)
    }

    fun jumpMiniGame(letoId: Int) {
        // The context comes from JsonUtils.getApp, not from the caller.
        Leto.jumpMiniGameWithAppId(JsonUtils.getApp(), letoId.toString(), LetoJumpListener())
    }

}
