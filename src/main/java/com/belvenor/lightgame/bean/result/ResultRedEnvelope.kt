package com.belvenor.lightgame.bean.result

/** Coins received for entering an inviter's code. */
data class ResultRedEnvelope(val code: Int, val message: String, val data: Int)
