/*
 * Team ranking response: a list of teams, each with its rank, name and total amount.
 */
package com.belvenor.lightgame.bean.result

data class ResultTeamRank(val code: Int, val message: String, val data: List<Data>) {
    data class Data(val rank: Int, val team_name: String, val total_amount: Int)
}
