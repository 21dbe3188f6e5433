/*
 * Lists the scratch card kinds with their coin cost and top reward.
 */
package com.belvenor.lightgame.bean.result

data class ResultNewScratchCard(val code: Int, val message: String, val data: List<Data>) {
    /**
     * max_reward is text, while required_coin_amount is an integer.
     */
    data class Data(val card_type: Int, val name: String, val required_coin_amount: Int, val max_reward: String)
}
