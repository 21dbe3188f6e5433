/*
 * Shows and edits the signed-in user's shipping address. initView fills the profile header from
 * AppState and wires the area label and save button. Each onResume asks the presenter for the
 * saved address and level info using the stored token, and the presenter answers through the
 * ShippingAddress.View callbacks below. The three region ids are shared state: a loaded address or
 * the city picker sets them, and save sends them with the typed fields.
 */
package com.belvenor.lightgame.mine.shippingaddress

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.bean.result.ResultShippingAddress
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.InputMethodUtil
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import kotlinx.android.synthetic.main.fragment_mine_shipping.*

class ShippingAddressFragment : BaseFragment<ShippingAddressPresenter>(), View.OnClickListener, ShippingAddress.View {

    // These stay 0 until showShippingAddress or onAddressSelected sets them, so a save before
    // either sends zeros.
    private var provinceId: Int = 0
    private var cityId: Int = 0
    private var areaId: Int = 0

    override fun setLayoutId(): Int = R.layout.fragment_mine_shipping

    override fun initPresenter(): ShippingAddressPresenter = ShippingAddressPresenter(mActivity as Activity, this)


    override fun initView() {
        GlideUtils.showWithPlaceholderAndError(mActivity as Activity, AppState.avatarUrl, R.drawable.ic_default_avatar, iv_shipping_address_avatar)
        tv_shipping_address_name.text = AppState.nickname
        val wechatName: String = if (TextUtils.isEmpty(AppState.wechatName)) {
            JsonUtils.getString(R.string.unbound)
        } else {
            AppState.wechatName
        }
        tv_shipping_address_wechat.text = String.format(JsonUtils.getString(R.string.bind_wechat_format), wechatName)
        // A non-empty bound mobile also pre-fills the phone input while the label text is chosen.
        val mobile: String = if (TextUtils.isEmpty(AppState.userMobile)) {
            JsonUtils.getString(R.string.unbound)
        } else {
            edt_shipping_address_phone.setText(AppState.userMobile)
            AppState.userMobile
        }
        tv_shipping_address_phone.text = String.format(JsonUtils.getString(R.string.bind_phone_format), mobile)
        tv_shipping_address_area.setOnClickListener(this)
        bt_shipping_address_save.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means server data overwrites unsaved edits each time the
        // fragment comes back to the foreground.
        refreshInfo()
    }

    private fun refreshInfo() {
        // The token is forced non-null, so a token must be stored before this runs or it throws.
        val token: String = SharedPrefUtils.instance.getToken()!!
        presenter.getUserAddress(token)
        presenter.getLevelInfo(token)
    }

    override fun onClick(v: View?) {
        // Only the area label and save button register this listener, and any other id falls
        // through and does nothing.
        when (v!!.id) {
            R.id.tv_shipping_address_area -> {
                InputMethodUtil.closeInputMethod(mActivity as Activity)
                presenter.showCityPicker()
            }
            R.id.bt_shipping_address_save -> {
                val consignee: String = edt_shipping_address_consignee.text.toString()
                val phone: String = edt_shipping_address_phone.text.toString()
                val detailAddress: String = edt_shipping_address_detail.text.toString()
                // The fields are sent as typed, with no checks here, and the region ids come from
                // the last load or picker choice.
                presenter.updateAddress(SharedPrefUtils.instance.getToken()!!, consignee, phone, provinceId, cityId, areaId, detailAddress)
            }
        }
    }

    // The city picker calls this, and the ids are kept only for the next save.
    override fun onAddressSelected(province_id: Int, city_id: Int, area_id: Int, area: String) {
        this.provinceId = province_id
        this.cityId = city_id
        this.areaId = area_id
        tv_shipping_address_area.text = area
    }

    override fun showShippingAddress(result: ResultShippingAddress.Data) {
        val address = result.user_address!!
        this.edt_shipping_address_consignee.setText(address.real_name)
        // An empty saved mobile leaves the phone field as initView set it, for example the bound
        // number.
        if (!TextUtils.isEmpty(address.mobile)) {
            this.edt_shipping_address_phone.setText(address.mobile)
        }
        // Server ids replace any earlier picker choice.
        provinceId = address.province_id
        cityId = address.city_id
        areaId = address.area_id
        // The area label shows the full address without the detail part, which has its own field
        tv_shipping_address_area.text = address.full_address.replace(address.detail_address, "")
        this.edt_shipping_address_detail.setText(address.detail_address)
    }

    override fun showAchievementInfo(result: ResultAchievementInfo.Data) {
        // The medal drawable is looked up from the level's icon_type.
        tv_shipping_address_level_icon.setImageResource(JsonUtils.getMedalResId(result.user_level.icon_type))
    }

    override fun onUpdateSuccess() {
        ToastUtils.showCompleteToast(R.string.update_address_success)
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }
}
