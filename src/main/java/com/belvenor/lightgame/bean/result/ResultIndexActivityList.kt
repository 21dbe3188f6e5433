package com.belvenor.lightgame.bean.result

/** Home / earn activity lists. */
data class ResultIndexActivityList(val code: Int, val message: String, val data: Data) {
    data class Data(
        val sdk_recommend_positions: List<SdkRecommendPosition>,
        val register_activities: List<ResultChallengeList.Data>,
        val server_activities: List<ResultChallengeList.Data>
    ) {
        /** introduce_style: 1, 2 or other picks the tag colour. */
        data class SdkRecommendPosition(val title: String, val introduce: String, val introduce_style: Int, val game_list: List<Game>) {
            /** game_type / target_id open the game through the box SDK. */
            data class Game(val game_type: Int, val target_id: Int, val name: String, val icon_url: String, val play_count_text: String, val money_text: String)
        }

        data class RegisterGame(val icon_url: String, val name: String, val play_count_text: String, val money_text: String)
    }
}
