package com.belvenor.lightgame.bean.result

data class ResultReceiveRedEnvelope(val code: Int, val message: String, val data: Data) {
    /** state 0 opened (a thunder hit shows in the log), 1 already fetched, 2 expired or all taken, 3 not enough coins, 4 refused (message). */
    data class Data(val state: Int, val message: String, val detail_info: ResultRedEnvelopeDetail.Data)
}
