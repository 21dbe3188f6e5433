package com.belvenor.lightgame.bean.result

/** The user's punch projects of one state (1 about to start, 2 punching, 3 over). */
data class ResultParticipatingList(val code: Int, val message: String, val data: List<Data>) {
    /** status when over: 1 or 2 success, else failed. */
    data class Data(val name: String, val status: Int, val main_activity_type: Int, val sub_activity_type: Int)
}
