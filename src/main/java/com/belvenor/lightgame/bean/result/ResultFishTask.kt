package com.belvenor.lightgame.bean.result

/** Red-envelope (fishing) tasks of an activity after a sync. */
data class ResultFishTask(val code: Int, val message: String, val data: List<ResultActivityDetail.Data.Task>)
