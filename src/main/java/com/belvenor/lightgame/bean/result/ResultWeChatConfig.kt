/*
 * WeChat login settings (appid, scope, state); every field has a default, so ResultWeChatConfig()
 * needs no arguments.
 */
package com.belvenor.lightgame.bean.result

data class ResultWeChatConfig(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    data class Data(val appid: String = "", val scope: String = "", val state: String = "")
}
