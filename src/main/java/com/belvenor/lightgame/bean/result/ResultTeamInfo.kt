/*
 * Team-info response: the team name, its total amount, and each member's contribution with
 * nickname and avatar.
 */
package com.belvenor.lightgame.bean.result

data class ResultTeamInfo(val code: Int, val message: String, val data: Data) {
    data class Data(val team_name: String, val total_amount: Int, val contribution_list: List<Contribution>) {
        data class Contribution(val nickname: String, val avatar_url: String, val amount: Int)
    }
}
