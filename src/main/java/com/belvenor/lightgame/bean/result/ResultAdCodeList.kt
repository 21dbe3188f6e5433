/*
 * Holds ad codes by ad type. Every property has a default, so ResultAdCodeList() gives code 0 and
 * an empty list.
 */
package com.belvenor.lightgame.bean.result

data class ResultAdCodeList(val code: Int = 0, val message: String = "", val data: List<Data> = emptyList()) {
    data class Data(val ad_type: Int = 0, val ad_code: String = "")
}
