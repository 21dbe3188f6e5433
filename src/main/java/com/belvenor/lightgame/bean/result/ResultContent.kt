package com.belvenor.lightgame.bean.result

/** The answer envelope when only code and message matter. */
data class ResultContent(val code: Int = 0, val message: String = "")
