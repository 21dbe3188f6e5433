/*
 * Runs the shipping-address screen: it loads the user's achievement info and saved address, sends
 * address updates, and builds a three-level province/city/district picker from bundled asset JSON.
 * Each network call goes through applySchedulers and subscribe, reads the ResponseBody as a
 * string, parses it into a result bean, and either hands the data to the view (code 0) or shows
 * the server message. The picker is built on first use: showCityPicker opens a progress dialog and
 * parses the assets on a worker thread. The worker then posts to mHandler, which dismisses the
 * dialog and builds the picker; later calls only reopen the stored picker.
 */
package com.belvenor.lightgame.mine.shippingaddress

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.CityBean
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultShippingAddress
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.ResponseBody
import org.json.JSONArray

class ShippingAddressPresenter(private val activity: Activity, private var mView: ShippingAddress.View) : BasePresenter(),ShippingAddress.Presenter{
    private var cityPickView:OptionsPickerView<String>? = null
    //pick view
    private val provinces = ArrayList<String>()
    /**
     * citys[p] holds the city names of province p and districts[p][c] holds the district names of
     * city c in that province, so a picker index triple selects a label here and the matching bean
     * in cityBeans/districtBeans.
     */
    private val citys = ArrayList<ArrayList<String>>()
    private val districts = ArrayList<ArrayList<ArrayList<String>>>()

    //json data bean
    private var provinceBeans = arrayListOf<CityBean>()
    private val cityBeans = arrayListOf<ArrayList<CityBean>>()
    private val districtBeans = arrayListOf<ArrayList<ArrayList<CityBean>>>()
    /**
     * Assigned in showCityPicker before the worker thread starts, so handleMessage can dismiss it.
     */
    private lateinit var progressDialog:ProgressDialog

    private val MSG_LOAD_SUCCESS = 0x0001
    private val MSG_LOAD_FAILED = 0x0002

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(){
        override fun handleMessage(msg: Message) {
            // The dialog is dismissed for both the success and the failure message.
            progressDialog.dismiss()
            when(msg.what){
                MSG_LOAD_SUCCESS->{
                    showPickerView()
                }
                MSG_LOAD_FAILED->{
                    mView.showMessage("解析失败，请重试")
                }
            }
        }
    }
    override fun showCityPicker() {
        if (cityPickView == null){
            progressDialog = ProgressDialog.show(activity,"请稍等","数据解析中...")
            // Reading and parsing three asset files runs off the calling thread, and the result
            // comes back only through mHandler.
            Thread(Runnable { initJsonData() }).start()
        }else{
            cityPickView?.show()
        }
    }

    override fun getLevelInfo(token: String) {
        // Only a success consumer is supplied here, and a non-zero code produces no view update.
        applySchedulers(mine().getAchievementInfo(token,ParamsUtils.getEmptyBody())).subscribe(object :io.reactivex.functions.Consumer<Any>{
            override fun accept(t: Any?) {
                parseAchievement(t as ResponseBody)
            }

            fun parseAchievement(body: ResponseBody){
                val result = body.string()

                val achievementInfo = JsonUtils.fromJson(result, ResultAchievementInfo::class.java)
                if (achievementInfo.code == 0){
                    mView.showAchievementInfo(achievementInfo.data)
                }
            }
        })
    }

    override fun getUserAddress(token: String) {
        applySchedulers(mine().getShippingAddress(token,ParamsUtils.getEmptyBody())).subscribe(object :io.reactivex.functions.Consumer<Any>{
            override fun accept(t: Any?) {
                parseAddress(t as ResponseBody)
            }

            fun parseAddress(body: ResponseBody){
                val result = body.string()

                val addressResult:ResultShippingAddress = JsonUtils.fromJson(result,ResultShippingAddress::class.java) as ResultShippingAddress
                if (addressResult.code == 0){
                    // A successful response with has_address false leaves the view unchanged.
                    if (addressResult.data.has_address){
                        mView.showShippingAddress(addressResult.data)
                    }
                }else{
                    mView.showMessage(addressResult.message)
                }
            }
        },object :io.reactivex.functions.Consumer<Throwable>{
            override fun accept(t: Throwable?) {
                t?.printStackTrace()
                // Errors from the request or from parsing in the success consumer are reported
                // with the generic loading_fail_tips_2 text.
                mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_2))
            }

        })
    }

    override fun updateAddress(token: String, realName: String, mobile: String, provinceId: Int, cityId: Int, areaId: Int, detailAddress: String) {
        applySchedulers(mine().updateShippingAddress(token,ParamsUtils.instance.getUpdateShippingAddressBody(realName, mobile, provinceId, cityId, areaId, detailAddress))).subscribe(object :io.reactivex.functions.Consumer<Any>{
            override fun accept(t: Any?) {
                parseUpdate(t as ResponseBody)
            }

            fun parseUpdate(body: ResponseBody){
                val result = body.string()
                val contentResult:ResultContent = JsonUtils.fromJson(result,ResultContent::class.java)
                if (contentResult.code == 0){
                    mView.onUpdateSuccess()
                }else{
                    mView.showMessage(contentResult.message)
                }
            }
        },object :io.reactivex.functions.Consumer<Throwable>{
            override fun accept(t: Throwable?) {
                t?.printStackTrace()
                // Update failures use a different string, loading_fail_tips_1, than the address
                // fetch does.
                mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
            }

        })
    }

    /**
     * 显示城市选择器
     */
    private fun showPickerView() {// 弹出选择器
        val optionsPickerView = OptionsPickerBuilder(activity) { options1, option2, options3, _ ->
            //返回的分别是三个级别的选中位置
            val address = provinces[options1] + citys[options1][option2] + districts[options1][option2][options3]
            //获取省、城市以及县区的ID
            val provinceId: Int = provinceBeans[options1].id
            val cityId: Int = cityBeans[options1][option2].id
            val areaId: Int = districtBeans[options1][option2][options3].id

            // A city with no districts gets itself as its only third-level entry in initJsonData,
            // so its ids match and 0 is sent. For example, a city bean with id 5 and cidx_begin -1
            // gives cityId 5 and areaId 5, so areaId 0 is passed.
            mView.onAddressSelected(provinceId, cityId, if (cityId == areaId) 0 else areaId, address)
        }.setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<String>()

        cityPickView = optionsPickerView
        // The casts adapt ArrayList to the List types that setPicker expects. The three lists must
        // have matching nesting, or the picker indices would not line up.
        cityPickView?.setPicker(provinces, citys as List<List<String>>, districts as List<List<List<String>>>)//三级选择器
        cityPickView?.show()
    }

    /**
     * 初始化json数据
     */
    private fun initJsonData() {//解析数据

        val provinceJson = getJson(activity, "province.json")
        val cityJson = getJson(activity, "city.json")
        val districtJson = getJson(activity, "district.json")

        /**
         * 添加省份数据
         */
        //保存解析后的数据
        provinceBeans = parseData(provinceJson)
        // These locals are flat lists and shadow the fields; the nested fields are filled further
        // down through this.-qualified adds.
        val cityBeans = parseData(cityJson)
        val districtBeans = parseData(districtJson)

        for (i in provinceBeans.indices) {//遍历省份
            val province = provinceBeans[i]
            provinces.add(province.fullname)
            val cityItem = ArrayList<CityBean>()//该省的城市列表（第二级）
            val cityName = ArrayList<String>()
            val areaItem = ArrayList<ArrayList<CityBean>>()//该省的所有地区列表（第三极）
            val areaItemName = ArrayList<ArrayList<String>>()

            // cidx_begin..cidx_end is an inclusive range of indices into the flat city list. For
            // example, begin 3 and end 5 take cities 3, 4 and 5 for this province.
            for (c in province.cidx_begin..province.cidx_end) {//遍历该省份的所有城市
                cityName.add(cityBeans[c].fullname)
                cityItem.add(cityBeans[c])

                val cityAreaName = ArrayList<String>() //该城市的所有地区列表

                val cityAreaItem = ArrayList<CityBean>() //该城市的所有地区列表
                // A cidx_begin of -1 marks a city with no district entries; otherwise the same
                // inclusive range rule indexes the flat district list.
                if (cityBeans[c].cidx_begin != -1) {
                    for (d in cityBeans[c].cidx_begin..cityBeans[c].cidx_end) {
                        cityAreaName.add(districtBeans[d].fullname)
                        cityAreaItem.add(districtBeans[d])
                    }
                } else {
                    cityAreaName.add(cityBeans[c].fullname)
                    cityAreaItem.add(cityBeans[c])
                }

                areaItem.add(cityAreaItem)
                areaItemName.add(cityAreaName)
            }
            citys.add(cityName)
            districts.add(areaItemName)

            // Each province adds one entry to both the bean lists and the name lists, which keeps
            // all four lists index-aligned.
            this.cityBeans.add(cityItem)
            this.districtBeans.add(areaItem)
        }

        // Posted from the worker thread once every list is filled, so that showPickerView reads
        // complete data.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)

    }

    /**
     * 从assets获取json数据
     */
    private fun getJson(context: Context, fileName: String): String {
        // readLine drops line breaks, which JSON does not need. If an IOException occurs, whatever
        // was read before it is returned.
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(assetManager.open(fileName)))
            var line = bf.readLine()
            while (line != null){
                stringBuilder.append(line)
                line = bf.readLine()
            }
            bf.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * 解析数据，json转换成bean对象
     */
    private fun parseData(result: String): ArrayList<CityBean> {//Gson 解析
        val detail = ArrayList<CityBean>()
        try {
            // Any parse error posts MSG_LOAD_FAILED and returns the entries parsed so far instead
            // of throwing.
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                // Each array element is turned back into text and parsed by Gson on its own into a
                // CityBean.
                val entity: CityBean = gson.fromJson(data.optJSONObject(i).toString(), CityBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }
}
