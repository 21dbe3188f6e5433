/*
 * Holds the fruit platter result: rule texts for two games, one result per game, and the fruit
 * icon list. Both results share the hit_result and ScratchRewardInfo shape.
 */
package com.belvenor.lightgame.bean.result

import java.io.Serializable

/**
 * As in the other scratch results, only Data is Serializable, not this envelope.
 */
data class ResultFruitPlatter(val code: Int, val message: String, val data: Data) {
    /**
     * part0_result belongs to one game and part1_result to the other. game1_rule_text and
     * game2_rule_text describe the two games.
     */
    data class Data(
        val game1_rule_text: String, val game2_rule_text: String, val part0_result: Part0Result,
        val part1_result: Part1Result, val fruit_icons: List<FruitIcon>
    ) : Serializable {
        /**
         * The first game's icons are numbers.
         */
        data class Part0Result(val icon_list: List<Icon>, val hit_result: Int, val reward_info: ScratchRewardInfo) : Serializable {
            data class Icon(val number: Int) : Serializable
        }
        /**
         * The second game's icons are image URLs.
         */
        data class Part1Result(val icon_list: List<Icon>, val hit_result: Int, val reward_info: ScratchRewardInfo) : Serializable {
            data class Icon(val image_url: String) : Serializable
        }
        /**
         * Gives each fruit image its own reward type and amount.
         */
        data class FruitIcon(val image_url: String, val reward_type: Int, val reward_amount: Int) : Serializable
    }
}
