/*
 * Holds the activity list shown on the challenge and download screens, plus the game behind each
 * activity.
 */
package com.belvenor.lightgame.bean.result

/** Activity list (type 1 = challenge, 3 = download). */
data class ResultChallengeList(val code: Int, val message: String, val data: List<Data>) {
    /**
     * fetched_coin is the part of total_coin already handed out. money_text arrives as display
     * text rather than a number.
     */
    data class Data(
        val id: Int,
        val name: String,
        val description: String,
        val total_coin: Int,
        val fetched_coin: Int,
        val money_text: String,
        val game: Game
    ) {
        /**
         * play_count_text is preformatted text, not a count.
         */
        data class Game(val icon_url: String, val name: String, val play_count_text: String)
    }
}
