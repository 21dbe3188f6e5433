package com.belvenor.lightgame.bean.result

/** A watched rewarded video as the server paid it: reward_amount coins (or times, by position). */
data class ResultVideoAdReward(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    data class Data(val reward_amount: Int = 0, val coin_amount: Int = 0)
}
