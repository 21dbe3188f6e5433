package com.belvenor.lightgame.bean.result

/** version is the server's versionCode as text; description holds "\n"-separated lines. */
data class ResultUpdate(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    data class Data(
        val version: String = "", val pkg_name: String = "", val description: String = "",
        val force_update: Boolean = false, val download_url: String = ""
    )
}
