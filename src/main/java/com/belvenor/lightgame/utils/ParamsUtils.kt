/*
 * Builds the OkHttp JSON request bodies the app sends to its API. Each public builder wraps one
 * payload bean in a RequestContent together with a freshly collected device block
 * (getRequestDevice) and tracking block (getRequestReyun), then turns the envelope into a string.
 * Every builder except getInitBody goes through getEncryptDataJson: the envelope is serialised
 * with a customised Gson, that text is encrypted with AppState's secret and IV, and the ciphertext
 * is wrapped with the encoded key in a RequestEncrypt JSON. getInitBody sends the plain serialised
 * envelope instead. Device and tracking values are read from AppState, ChannelUtils, InternetUtils
 * and JsonUtils on every call, so those must be ready before any builder runs.
 */
package com.belvenor.lightgame.utils

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvenor.lightgame.bean.request.RequestBindWeChat
import com.belvenor.lightgame.bean.request.RequestBuyMultipleChapters
import com.belvenor.lightgame.bean.request.RequestBuySingleChapter
import com.belvenor.lightgame.bean.request.RequestCollection
import com.belvenor.lightgame.bean.request.RequestContent
import com.belvenor.lightgame.bean.request.RequestDevice
import com.belvenor.lightgame.bean.request.RequestEmpty
import com.belvenor.lightgame.bean.request.RequestEncrypt
import com.belvenor.lightgame.bean.request.RequestGetCode
import com.belvenor.lightgame.bean.request.RequestInit
import com.belvenor.lightgame.bean.request.RequestJoinActivity
import com.belvenor.lightgame.bean.request.RequestNewScratchFetch
import com.belvenor.lightgame.bean.request.RequestNotifyVideo
import com.belvenor.lightgame.bean.request.RequestOpenCard
import com.belvenor.lightgame.bean.request.RequestPhoneLogin
import com.belvenor.lightgame.bean.request.RequestReceiveRedEnvelope
import com.belvenor.lightgame.bean.request.RequestReceiveSignReward
import com.belvenor.lightgame.bean.request.RequestRedEnvelope
import com.belvenor.lightgame.bean.request.RequestRedEnvelopeList
import com.belvenor.lightgame.bean.request.RequestRefreshToken
import com.belvenor.lightgame.bean.request.RequestReyun
import com.belvenor.lightgame.bean.request.RequestScratch
import com.belvenor.lightgame.bean.request.RequestSearch
import com.belvenor.lightgame.bean.request.RequestSendRedEnvelope
import com.belvenor.lightgame.bean.request.RequestShare
import com.belvenor.lightgame.bean.request.RequestShippingAddress
import com.belvenor.lightgame.bean.request.RequestSyncTask
import com.belvenor.lightgame.bean.request.RequestUpdate
import com.belvenor.lightgame.bean.request.RequestUpdateTeam
import com.belvenor.lightgame.bean.request.RequestUploadInit
import com.belvenor.lightgame.bean.request.RequestUserInfo
import com.belvenor.lightgame.bean.request.RequestVideoAdVerify
import com.belvenor.lightgame.bean.request.RequestWalletLog
import com.belvenor.lightgame.bean.request.RequestYunBaoCheck
import com.belvenor.lightgame.config.AppState
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 参数处理工具类
 */
object ParamsUtils {
    @JvmField val instance = this

    /*
    * 空接口对象
    */
    fun getEmptyBody(): RequestBody? {
        // Sends an empty RequestEmpty payload, but still encrypted, so the server receives only
        // the device and tracking blocks inside the usual RequestEncrypt wrapper.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestEmpty())))
    }

    /**
     * 初始化 Body对象
     */
    fun getInitBody(): RequestBody? {
        // The only builder that skips encryption: getReqJson's output becomes the body directly,
        // so the server sees the RequestContent JSON in clear rather than a RequestEncrypt
        // wrapper.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getReqJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestInit())))
    }

    /**
     * 手机登录 Body对象
     * @param phone 手机号码字符串
     * @param code 短信验证码字符串
     */
    fun getPhoneLoginBody(phone: String, code: String): RequestBody? {
        // Phone and SMS code travel only inside the encrypted payload; as with every builder, a
        // new device and tracking block is gathered here, so the timestamp reflects this call.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestPhoneLogin(phone, code))))
    }

    /**
     * 刷新Token Body对象
     * @param refresh_token Refresh_token字符串
     */
    fun getRefreshTokenBody(refresh_token: String): RequestBody? {
        // The refresh token is passed through unchanged; an empty string is not rejected here and
        // reaches the server as is.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestRefreshToken(refresh_token))))
    }

    /**
     * 领取签到奖励 Body对象
     * @param task_id 任务Id
     */
    fun getReceiveSignRewardBody(task_id: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestReceiveSignReward(task_id))))
    }

    /**
     * 获取验证码 Body对象
     * @param phone 手机号码字符串
     * @param type 发送短信类型
     */
    fun getMobileCodeBody(phone: String, type: Int): RequestBody? {
        // The type value is forwarded untouched to RequestGetCode; its meaning is decided by the
        // server.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestGetCode(phone, type)))
        )
    }

    /**
     * 修改头像 Body对象
     * @param avatar_url 头像URL字符串
     */
    fun getModifyAvatarBody(avatar_url: String): RequestBody? {
        // The avatar, nickname, gender, phone and identity builders all share RequestUserInfo and
        // set only their named arguments; every other field keeps the defaults declared by
        // RequestUserInfo.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUserInfo(avatar_url = avatar_url))))
    }

    /**
     * 修改昵称 Body对象
     * @param nickName 昵称字符串
     */
    fun getModifyNickNameBody(nickName: String): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUserInfo(username = nickName))))
    }

    /**
     * 修改性别 Body对象
     * @param gender 性别代码
     */
    fun getModifyGenderBody(gender: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUserInfo(sex = gender))))
    }

    /**
     * 绑定手机号 Body对象
     * @param phone 手机号码字符串
     * @param code 短信验证码字符串
     */
    fun getBindPhoneBody(phone: String, code: String): RequestBody? {
        // Fills mobile and code together, so one RequestUserInfo carries both the number and the
        // code proving ownership of it.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUserInfo(mobile = phone, code = code))))
    }

    /**
     * 身份认证 Body对象
     * @param name 姓名字符串
     * @param idNum 身份证号码字符串
     */
    fun getBindIdentityBody(name: String, idNum: String): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUserInfo(realName = name, idCard = idNum))))
    }

    /**
     * 身份认证和绑定手机号 Body对象
     * @param phone 手机号码字符串
     * @param code 短信验证码字符串
     * @param name 姓名字符串
     * @param idNum 身份证号码字符串
     */
    fun getBindMobileAndIdentityBody(phone: String, code: String, name: String, idNum: String): RequestBody? {
        // Combines the fields of getBindPhoneBody and getBindIdentityBody into a single
        // RequestUserInfo, so both bindings go out in one request.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUserInfo(mobile = phone, code = code, realName = name, idCard = idNum))))
    }

    /**
     * 获取金币明细 Body对象
     * @param type 分类
     * @param lastId 分页标识
     */
    fun getWalletCoinLogBody(type: Int, lastId: Int): RequestBody? {
        // The coin log puts the paging id in page_gold, while getWalletRmbLogBody below puts it in
        // page_money; swapping the two builders would page the wrong ledger.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestWalletLog(type = type, page_gold = lastId))))

    }

    /**
     * 获取余额明细 Body对象
     * @param type 分类
     * @param lastId 分页标识
     */
    fun getWalletRmbLogBody(type: Int, lastId: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestWalletLog(type = type, page_money = lastId))))

    }

    /**
     * 获取收藏结果 Body对象
     * @param activityId 活动ID
     */
    fun getCollectionBody(activityId: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestCollection(activityId))))
    }

    /**
     * 获取搜索结果 Body对象
     * @param keyWord 关键字
     * @param lastId 分页标识
     */
    fun getSearchResultBody(keyWord: String, lastId: Int?): RequestBody? {
        // lastId may be null and is handed to RequestSearch as null, which lets a caller ask for a
        // search without a paging id.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestSearch(keyWord, lastId))))
    }

    /**
     * 获取输入邀请码结果 Body对象
     * @param code 邀请码字符串
     */
    fun getInputInviteCodeBody(code: String): RequestBody? {
        // The invite code is carried by a RequestRedEnvelope payload, not a dedicated bean; the
        // code string is its only argument.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestRedEnvelope(code)))
        )
    }

    /**
     * 获取上传初始化结果 Body对象
     * @param file_suffix 文件后缀名
     */
    fun getUploadInitBody(file_suffix: String): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUploadInit(file_suffix)))
        )
    }

    /**
     * 获取应用更新结果 Body对象
     */
    fun getUpdateBody(pkg_name: String): RequestBody? {
        // The package name is passed straight into RequestUpdate; nothing here reads it from the
        // running app.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUpdate(pkg_name)))
        )
    }

    /**
     * 获取刮刮乐结果 Body对象
     */
    fun getScratchBody(award_type: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestScratch(award_type)))
        )
    }

    /**
     * 获取红包列表 Body对象
     * @param action 列表动作
     * @param id 分页标识
     */
    fun getRedEnvelopeListBody(action: String, id: Int): RequestBody? {
        // action is a free-form string and id the paging id; both are forwarded unchanged to
        // RequestRedEnvelopeList.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestRedEnvelopeList(action, id)))
        )
    }

    /**
     * 发送红包 Body对象
     * @param amount 红包总金币数
     * @param count 红包所含数量
     * @param thunders 雷号列表
     */
    fun getSendRedEnvelopeBody(amount: Int, count: Int, thunders: ArrayList<Int>): RequestBody? {
        // The thunders list is put into the payload as given and serialised as a JSON array; it is
        // not copied or checked against count here.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestSendRedEnvelope(amount, count, thunders)))
        )
    }

    /**
     * 领取红包 Body对象
     * @param input_number 输入的红包码
     */
    fun getReceiveRedEnvelopeBody(input_number: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestReceiveRedEnvelope(input_number)))
        )
    }


    /**
     * 参加活动 Body对象
     * @param mainType 主类型
     * @param subType 子类型
     * @param totalDays 总天数
     */
    fun getJoinActivityBody(mainType: Int, subType: Int, totalDays: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestJoinActivity(mainType, subType, totalDays)))
        )
    }

    /**
     * 同步任务 Body对象
     */
    fun getSyncTaskBody(): RequestBody? {
        // Takes no arguments; the payload is always RequestSyncTask built with the fixed value 6.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestSyncTask(6))))
    }

    /**
     * 开卡 Body对象
     * @param placeId 位置ID
     * @param position 卡片位置
     * @param isNewOpen 是否新开
     */
    fun getOpenCardBody(placeId: Int, position: Int?, isNewOpen: Boolean): RequestBody? {
        // position is nullable and is forwarded as null when the caller has none, alongside
        // placeId and the isNewOpen flag.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestOpenCard(placeId, position, isNewOpen))))
    }

    /**
     * 通知观看视频广告的结果 Body对象
     * @param adFirmId 广告平台ID
     * @param videoPos 视频广告位置
     * @param extraStr 附加字符串
     */
    fun getNotifyVideoBody(adFirmId: Int, videoPos: Int, extraStr: String): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestNotifyVideo(adFirmId, videoPos, extraStr))))
    }

    /**
     * 绑定微信 Body对象
     * @param code 微信code
     */
    fun getBindWeChatBody(code: String): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestBindWeChat(code))))
    }

    /**
     * 修改收货地址 Body对象
     * @param realName 收货人姓名
     * @param mobile 手机号
     * @param provinceId 省份Id
     * @param cityId 市Id
     * @param areaId 区Id
     * @param detailAddress 详细地址
     */
    fun getUpdateShippingAddressBody(realName: String, mobile: String, provinceId: Int, cityId: Int, areaId: Int, detailAddress: String): RequestBody? {
        // The six address arguments go into RequestShippingAddress in the same order as the
        // parameters.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestShippingAddress(realName, mobile, provinceId, cityId, areaId, detailAddress))))
    }

    /**
     * 分享接收 Body对象
     * @param type 分享类型
     * @param id ID标识
     */
    fun getShareReceiveBody(type: Int, id: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestShare(type, id))))
    }

    /**
     * 修改团队名称 Body对象
     * @param teamName 团队名称
     */
    fun getUpdateTeamNameBody(teamName: String): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestUpdateTeam(teamName))))
    }

    /**
     * 单章购买 Body对象
     * @param chapterId 章节ID
     * @param payType 支付类型
     */
    fun getBuySingleChapterBody(chapterId: Int, payType: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestBuySingleChapter(chapterId, payType))))
    }

    /**
     * 随机多章购买 Body对象
     * @param bookId 书籍ID
     * @param ruleId 规则ID
     * @param payType 支付类型
     */
    fun getBuyMultipleChaptersBody(bookId: Int, ruleId: Int, payType: Int): RequestBody? {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestBuyMultipleChapters(bookId, ruleId, payType))))
    }

    /**
     * 观看视频完成 Body对象
     * @param adPos 广告位置
     * @param extra 附加字符串
     */
    fun getVideoAdVerifyBody(adPos: Int, extra: String): RequestBody? {
        // RequestVideoAdVerify takes the extra string first and the ad position second, the
        // reverse of this method's parameter order, so the arguments are swapped on the way in.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestVideoAdVerify(extra, adPos))))
    }

    /**
     * 获取云宝流水任务完成结果 Body对象
     * @param orderId 订单号码
     * @param pluginId 插件ID
     * @param rewardAmount 奖励数量
     */
    fun getYunBaoCheckBody(orderId: String, pluginId: Int, rewardAmount: Int): RequestBody? {
        // orderId, pluginId and rewardAmount are forwarded as given; no check of the amount is
        // done on the client.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestYunBaoCheck(orderId, pluginId, rewardAmount))))
    }

    /**
     * 领取新刮刮乐 Body对象
     * @param index 位置索引
     */
    fun getFetchNewScratchBody(index: Int): RequestBody? {
        // index is forwarded unchanged into RequestNewScratchFetch.
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            getEncryptDataJson(
                RequestContent(getRequestDevice(), getRequestReyun(), RequestNewScratchFetch(index))))
    }

    /**
     * 配置设备
     */
    private fun getRequestDevice(): RequestDevice {
        // The brand and OS version are joined with an underscore, e.g. brand "Pixel" and OS "10"
        // give "Pixel_10".
        val brand = ChannelUtils.getBrand() + "_" + ChannelUtils.getOsVersion()
        val model = ChannelUtils.getModel()
        // Uses the Android ID when it is non-empty and falls back to the app version otherwise, so
        // this field is never built from an empty Android ID.
        val sim =
            if (!TextUtils.isEmpty(AppState.androidId)) {
                AppState.androidId
            } else {
                AppState.appVersion
            }
        // The API base URL is reported as host, so the server can see which endpoint the client
        // was configured with.
        val host = AppState.baseUrl
        // The network state is read at call time, so each request reports the connection in use
        // when its body was built.
        val networkType = InternetUtils.getNetworkState(JsonUtils.getContext())
        return RequestDevice(brand, model, sim, host, networkType)
    }

    /**
     * 配置reyun
     */
    fun getRequestReyun(): RequestReyun {
        // custom stays null unless AppState.baseUrl is non-empty.
        var custom: String? = null
        val appVersion = AppState.appVersion
        // 标识依次取第一个非空的 AndroidId、BaseUrl、AppVersion
        var identifier = ""
        // androidId is null, not an empty string, when AppState has none, so an absent ID is sent
        // as null.
        val androidId: String?
        if (!TextUtils.isEmpty(AppState.androidId)) {
            androidId = AppState.androidId
            // identifier is still empty at this point, so this branch always takes the Android ID
            // when one exists.
            if (TextUtils.isEmpty(identifier)) {
                identifier = AppState.androidId!!
            }
        } else {
            androidId = null
        }
        if (!TextUtils.isEmpty(AppState.baseUrl)) {
            custom = AppState.baseUrl
            if (TextUtils.isEmpty(identifier)) {
                identifier = AppState.baseUrl
            }
        }
        // The app version becomes the identifier only if both earlier sources were empty; if all
        // three are empty, identifier stays "".
        if (!TextUtils.isEmpty(AppState.appVersion) && TextUtils.isEmpty(identifier)) {
            identifier = AppState.appVersion!!
        }
        // deviceId and model come from ChannelUtils; manufacturer is taken straight from
        // Build.BRAND instead.
        val deviceId = ChannelUtils.getDeviceId()
        val manufacturer = Build.BRAND
        val model = ChannelUtils.getModel()
        val networkState = InternetUtils.getNetworkState(JsonUtils.getContext())
        // Resolution is formatted as width*height, e.g. 1080 and 2340 give "1080*2340".
        val resolution = ChannelUtils.getScreenWidth().toString() + "*" + ChannelUtils.getScreenHeight().toString()
        // getOperatorName is called twice, once for the emptiness test and once for the value; an
        // empty result is replaced by a fixed placeholder text.
        val operator =
            if (TextUtils.isEmpty(ChannelUtils.getOperatorName(JsonUtils.getContext()))) {
                "无运营商信息"
            } else {
                ChannelUtils.getOperatorName(JsonUtils.getContext())
            }
        val osVersion = Build.VERSION.RELEASE
        // The time zone is the constant "+8" whatever the device's own zone is.
        val timeZone = "+8"
        // The !! throws a NullPointerException if JsonUtils returns no package info, which aborts
        // the builder before any body is made.
        val info = JsonUtils.getPackageInfo()!!
        val versionName = info.versionName
        // The SDK level is sent as a string, e.g. 29 becomes "29", as are the timestamp in epoch
        // milliseconds on the next line.
        val sdkVersion = Build.VERSION.SDK_INT.toString()
        val timestamp = System.currentTimeMillis().toString()
        // The fixed "_default_" and "Android" values go into the positions after identifier and
        // after manufacturer; model and operator are forced non-null here, so a null model throws.
        return RequestReyun(identifier, "_default_", androidId, appVersion, custom, deviceId, timeZone, manufacturer, "Android", model!!, networkState, resolution, operator!!, osVersion, versionName, sdkVersion, timestamp)
    }

    /**
     * 加密参数
     * 返回加密数据后的字符串
     */
    private fun <T> getEncryptDataJson(reqContent: RequestContent<T>): String? {
        // Delegates entirely to gson2Json, so the encrypted wrapper, or "{}" when encryption
        // fails, is what the builders receive.
        return gson2Json(reqContent)
    }

    /**
     * 请求参数Json
     * 生成正常的请求对应的参数字符串
     */
    private fun <T> getReqJson(reqContent: RequestContent<T>): String? {
        return GsonBuilder()
            .registerTypeAdapterFactory(DeviceTypeAdapterFactory())
            .disableHtmlEscaping()
            .create().toJson(reqContent)
    }

    /**
     * 生成Json
     * 生成带有加密的请求参数字符串
     */
    private fun <T> gson2Json(reqContent: RequestContent<T>): String? {
        try {
            // The plain JSON from getReqJson is encrypted with the encoded secret and IV from
            // AppState; the result is used as the data part of the wrapper.
            val s = EncryptUtils.encrypt(getReqJson(reqContent), AppState.getEncodedSecret(), AppState.getEncodedIv())
            // The encoded key travels next to the ciphertext in RequestEncrypt, so each request
            // carries both.
            val requestEncrypt = RequestEncrypt(AppState.getEncodedKey(), s)
            // The wrapper is serialised with a default Gson, without the custom adapter factory or
            // the HTML-escaping setting used for the inner JSON.
            return Gson().toJson(requestEncrypt)
        } catch (e: Exception) {
            // Any exception from serialising or encrypting is only printed; the builder still gets
            // a string and does not fail.
            e.printStackTrace()
        }
        // Reached only after an exception; the request body then becomes the literal "{}" instead
        // of an encrypted payload.
        return "{}"
    }
}
