/*
 * Holds the lucky number scratch result: a reward number, a hit multiple and the scratched items.
 * Data is Serializable.
 */
package com.belvenor.lightgame.bean.result

import java.io.Serializable

data class ResultLuckyNumber(val code: Int, val message: String, val data: Data) {
    data class Data(val rule_text: String, val reward_number: Int, val hit_multiple_value: Int, val item_list: List<Item>) : Serializable {
        /**
         * Each item's number sits next to its hit_result and reward.
         */
        data class Item(val number: Int, val hit_result: Int, val reward_info: ScratchRewardInfo) : Serializable
    }
}
