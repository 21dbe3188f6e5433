/*
 * Jump callback for Leto mini-game launches that only logs download, launch and error events
 * through LogUtils under its default tag; LetoUtils creates a new instance for each jump.
 */
package com.belvenor.lightgame.utils

import com.mgc.leto.game.base.listener.IJumpListener
import com.mgc.leto.game.base.listener.JumpError

internal class LetoJumpListener : IJumpListener {
    override fun onDownloaded(adPlatform: String?) {
        LogUtils.i("onDownloaded: $adPlatform")
    }

    override fun onLaunched() {
        LogUtils.i("onLaunched: ")
    }

    override fun onError(error: JumpError?, msg: String?) {
        LogUtils.i("onError1: $error")
        LogUtils.i("onError2: $msg")
    }
}
