/*
 * Declares the address screen's calls. The presenter loads level info and the saved address, and
 * it saves an address given as province, city and area ids. The city picker's choice comes back
 * through onAddressSelected as the three ids and the area text.
 */
package com.belvenor.lightgame.mine.shippingaddress

import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.bean.result.ResultShippingAddress

interface ShippingAddress {
    interface View {
        fun showMessage(msg: String)
        fun showAchievementInfo(result: ResultAchievementInfo.Data)
        fun showShippingAddress(result: ResultShippingAddress.Data)
        fun onUpdateSuccess()
        fun onAddressSelected(province_id: Int, city_id: Int, area_id: Int, area: String)
    }

    interface Presenter {
        fun showCityPicker()
        fun getLevelInfo(token: String)
        fun getUserAddress(token: String)
        fun updateAddress(token: String, realName: String, mobile: String, provinceId: Int, cityId: Int, areaId: Int, detailAddress: String)
    }
}
