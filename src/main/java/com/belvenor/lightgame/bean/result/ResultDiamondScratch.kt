/*
 * Holds the diamond scratch card result. Data and its items are Serializable and can be passed
 * between screens. Rewards use the shared ScratchRewardInfo.
 */
package com.belvenor.lightgame.bean.result

import java.io.Serializable

/**
 * Only the inner Data is Serializable, so code and message stay behind when the data is handed on.
 */
data class ResultDiamondScratch(val code: Int, val message: String, val data: Data) {
    data class Data(val rule_text: String, val hit_multiple_value: Int, val item_list: List<Item>) : Serializable {
        /** hit_result 0 none, 1 hit, 2 hit with hit_multiple_value. */
        data class Item(val icon: Int, val hit_result: Int, val reward_info: ScratchRewardInfo) : Serializable
    }
}

/** reward_type 1 cash (fen), 2 coins. */
data class ScratchRewardInfo(val reward_type: Int, val reward_amount: Int) : Serializable
