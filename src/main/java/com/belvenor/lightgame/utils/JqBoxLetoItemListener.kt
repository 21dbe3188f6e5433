/*
 * Forwards each Leto item id clicked in JqBox to LetoUtils.jumpMiniGame.
 */
package com.belvenor.lightgame.utils

import com.belvenor.boxlib.common.JqBox

object JqBoxLetoItemListener : JqBox.OnLetoItemClickListener {
    override fun OnItemClick(letoId: Int) {
        LetoUtils.jumpMiniGame(letoId)
    }
}
