/*
 * Holds banner entries: each pairs an image_url with a jump_type and a jump_url.
 */
package com.belvenor.lightgame.bean.result

data class ResultBanner(val code: Int, val message: String, val data: List<Data>) {
    data class Data(val id: Int, val image_url: String, val jump_type: Int, val jump_url: String)
}
