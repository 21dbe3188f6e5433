/*
 * Shipping-address response; user_address is nullable, so it can be absent, and has_address says
 * separately whether an address exists.
 */
package com.belvenor.lightgame.bean.result

data class ResultShippingAddress(val code: Int, val message: String, val data: Data) {
    data class Data(val has_address: Boolean, val user_address: UserAddress?) {
        data class UserAddress(
            val real_name: String, val mobile: String, val province_id: Int, val city_id: Int, val area_id: Int,
            val full_address: String, val detail_address: String
        )
    }
}
