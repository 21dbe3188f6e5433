package com.belvenor.lightgame.bean.result

/** Where to send an avatar file, and the address it has once sent. */
data class ResultUploadInit(val code: Int, val message: String, val data: Data) {
    data class Data(val upload_url: String, val file_url: String)
}
