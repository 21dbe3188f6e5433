/*
 * Defines the request bodies the client sends. Each call's own payload type goes in
 * RequestContent.data, next to the device and reyun blocks shared by every request. Payload
 * classes whose nullable fields default to null let a caller fill in only what a call needs.
 * RequestReyun is different: most of its strings default to empty rather than null.
 */
package com.belvenor.lightgame.bean.request

/** Every request: device block, reyun block and the call's own data, written by Gson. */
data class RequestContent<T>(val device: RequestDevice, val reyun: RequestReyun, val data: T)

/**
 * All five fields are nullable and default to null, so RequestDevice() with no arguments is a
 * valid empty block.
 */
data class RequestDevice(val brand: String? = null, val model: String? = null, val sim: String? = null, val host: String? = null, val network_type: String? = null)

/**
 * Of the 17 fields, 12 default to an empty string and 5 (android_id, app_version, custom,
 * device_id, network) are nullable and default to null.
 */
data class RequestReyun(
    val identifier: String = "", val channel: String = "", val android_id: String? = null, val app_version: String? = null,
    val custom: String? = null, val device_id: String? = null, val tz: String = "", val manufacturer: String = "",
    val os: String = "", val model: String = "", val network: String? = null, val resolution: String = "",
    val operator: String = "", val os_version: String = "", val version_name: String = "", val sdk_version: String = "",
    val timestamp: String = ""
)

/**
 * Has no properties, so a request built with it carries an empty data object.
 */
class RequestInit
data class RequestPhoneLogin(val phone: String, val code: String)
data class RequestRefreshToken(val refresh_token: String)
data class RequestGetCode(val phone: String, val type: Int)
/**
 * All seven fields are nullable with null defaults, so a caller sets only the fields it names, for
 * example RequestUserInfo(username = "a"), and the rest stay null.
 */
data class RequestUserInfo(
    val avatar_url: String? = null, val username: String? = null, val sex: Int? = null, val mobile: String? = null,
    val code: String? = null, val realName: String? = null, val idCard: String? = null
)
data class RequestBindWeChat(val code: String)
data class RequestRedEnvelope(val code: String)
data class RequestUploadInit(val file_suffix: String)
data class RequestUpdate(val pkg_name: String)
/**
 * The two page counters are optional and default to null; only type must always be given.
 */
data class RequestWalletLog(val type: Int, val page_gold: Int? = null, val page_money: Int? = null)
data class RequestCollection(val activityId: Int)
/**
 * lastId is nullable but has no default, so every caller must pass it, even when the value is
 * null.
 */
data class RequestSearch(val keyWord: String, val lastId: Int?)
data class RequestRedEnvelopeList(val action: String, val id: Int)
/**
 * thunders is a list of numbers sent alongside the amount and the packet count.
 */
data class RequestSendRedEnvelope(val amount: Int, val count: Int, val thunders: ArrayList<Int>)
data class RequestReceiveRedEnvelope(val input_number: Int)
data class RequestReceiveSignReward(val task_id: Int)
data class RequestJoinActivity(val mainType: Int, val subType: Int, val totalDays: Int)
data class RequestSyncTask(val type: Int)
data class RequestScratch(val award_type: Int)
/**
 * position is nullable with no default, so callers pass null explicitly when there is no position.
 */
data class RequestOpenCard(val placeId: Int, val position: Int?, val isNewOpen: Boolean)
data class RequestNewScratchFetch(val index: Int)
data class RequestNotifyVideo(val adFirmId: Int, val videoPos: Int, val extra: String)
data class RequestVideoAdVerify(val extra: String, val adPos: Int)
data class RequestYunBaoCheck(val orderId: String, val pluginId: Int, val rewardAmount: Int)
data class RequestShippingAddress(val realName: String, val mobile: String, val provinceId: Int, val cityId: Int, val areaId: Int, val detailAddress: String)
data class RequestShare(val type: Int, val id: Int)
data class RequestUpdateTeam(val teamName: String)
data class RequestBuySingleChapter(val chapterId: Int, val payType: Int)
data class RequestBuyMultipleChapters(val bookId: Int, val ruleId: Int, val payType: Int)
