package com.belvenor.lightgame.bean.result

/** The next issue of a punch activity. */
data class ResultNextPunchDetail(val code: Int, val message: String, val data: ResultPunchShortDetail.Data.Activity)
