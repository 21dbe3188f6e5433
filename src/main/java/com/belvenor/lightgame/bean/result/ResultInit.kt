package com.belvenor.lightgame.bean.result

/** init: data.key is "seg0:seg1:seg2", the padded key, session id and IV (AppState.parseEncodedParam). */
data class ResultInit(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    data class Data(val key: String = "")
}
