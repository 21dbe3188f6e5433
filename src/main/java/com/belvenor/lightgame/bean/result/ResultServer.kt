package com.belvenor.lightgame.bean.result

import java.io.Serializable

/** One game server of an activity (passed to the server list screen). */
data class ResultServer(val id: Int, val name: String, val open_time: String) : Serializable
