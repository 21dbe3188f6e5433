package com.belvenor.lightgame.bean.result

import java.io.Serializable

data class ResultPenaltyShootout(val code: Int, val message: String, val data: Data) {
    data class Data(val game1_rule_text: String, val game2_rule_text: String, val item_list: List<Item>) : Serializable {
        /** icon_list: the guessed and the scored number of goals. */
        data class Item(val icon_list: List<Double>, val hit_result: Int, val reward_info: ScratchRewardInfo) : Serializable
    }
}
