/*
 * Holds the achievement response: the user's current level and experience total, the full level
 * ladder with min_exp thresholds, and the rules that grant experience.
 */
package com.belvenor.lightgame.bean.result

data class ResultAchievementInfo(val code: Int, val message: String, val data: Data) {
    data class Data(val user_level: UserLevel, val exp_amount: Int, val level_list: List<Level>, val exp_rules: List<ExpRule>) {
        /**
         * Has the same fields as Level, so the current level can be matched to a ladder entry by
         * id.
         */
        data class UserLevel(val id: Int, val name: String, val icon_type: Int, val min_exp: Int)
        data class Level(val id: Int, val name: String, val icon_type: Int, val min_exp: Int)
        data class ExpRule(val title: String, val exp_amount: Int)
    }
}
