/*
 * Holds the ad codes, ad ids and ad positions that the game's ad slots read, kept as mutable
 * fields of one shared object and preset to fixed strings and numbers. Two loaders overwrite those
 * presets from a fetched ResultAdCodeList: saveVideoCode fills the rewarded-video slots and
 * saveCommonCode fills the non-video slots, each choosing a slot by ad_type. Both loaders use the
 * same small ad_type numbers for different slots, so each loader must be given the list meant for
 * it. Until a loader runs, readers see the presets, and neither loader writes any of the Id
 * fields.
 */
package com.belvenor.lightgame.config

import com.belvenor.lightgame.bean.result.ResultAdCodeList

/**
 * Because this is a Kotlin object, there is one shared instance. Every field is a public var, so a
 * value written by a loader or any other caller is what every later reader sees.
 */
object AdCodeStore {
    @JvmField val instance = this

    //首页红包广告ad_code
    var IndexRedEnvelopeCode = "YOUR_INDEX_RED_ENVELOPE_CODE"

    //首页红包广告ad_id
    var IndexRedEnvelopeId = "YOUR_INDEX_RED_ENVELOPE_ID"

    //收红包广告ad_code
    var ReceiveRedEnvelopeCode = "YOUR_RECEIVE_RED_ENVELOPE_CODE"

    //收红包广告ad_id
    var ReceiveRedEnvelopeId = "YOUR_RECEIVE_RED_ENVELOPE_ID"

    //通用视频广告ad_code
    var CommonVideoCode = "YOUR_COMMON_VIDEO_CODE"

    //通用视频广告ad_id
    var CommonVideoId = "YOUR_COMMON_VIDEO_ID"

    //通用视频广告位置
    var CommonVideoPos = 1

    //拆红包视频广告ad_code
    var FetchRedEnvelopeVideoCode = "YOUR_FETCH_RED_ENVELOPE_VIDEO_CODE"

    //拆红包视频广告ad_id
    var FetchRedEnvelopeVideoId = "YOUR_FETCH_RED_ENVELOPE_VIDEO_ID"

    //拆红包视频广告位置
    var FetchRedEnvelopeVideoPos = 12

    //首页悬浮窗视频广告ad_code
    var IndexFloatVideoCode = "YOUR_INDEX_FLOAT_VIDEO_CODE"

    //首页悬浮窗视频广告ad_id
    var IndexFloatVideoId = "YOUR_INDEX_FLOAT_VIDEO_ID"

    //首页悬浮窗视频广告位置
    var IndexFloatVideoPos = 2

    //首页视频广告ad_code
    var IndexVideoCode = "YOUR_INDEX_VIDEO_CODE"

    //首页视频广告ad_id
    var IndexVideoId = "YOUR_INDEX_VIDEO_ID"

    //首页视频广告位置
    var IndexVideoPos = 3

    //抽奖补美颜视频广告ad_code
    var LotteryAddBeautyVideoCode = "YOUR_LOTTERY_ADD_BEAUTY_VIDEO_CODE"

    //抽奖补美颜视频广告ad_id
    var LotteryAddBeautyVideoId = "YOUR_LOTTERY_ADD_BEAUTY_VIDEO_ID"

    //抽奖补美颜视频广告位置
    var LotteryAddBeautyVideoPos = 4

    //抽奖补金币视频广告ad_code
    var LotteryMoreCoinVideoCode = "YOUR_LOTTERY_MORE_COIN_VIDEO_CODE"

    //抽奖补金币视频广告ad_id
    var LotteryMoreCoinVideoId = "YOUR_LOTTERY_MORE_COIN_VIDEO_ID"

    //抽奖补金币视频广告位置
    var LotteryMoreCoinVideoPos = 5

    //抽奖领取视频广告ad_code
    var LotteryReceiveVideoCode = "YOUR_LOTTERY_RECEIVE_VIDEO_CODE"

    //抽奖领取视频广告ad_id
    var LotteryReceiveVideoId = "YOUR_LOTTERY_RECEIVE_VIDEO_ID"

    //抽奖领取视频广告位置
    var LotteryReceiveVideoPos = 13

    //抽奖次数视频广告ad_code、ad_id、位置
    var LotteryTimesVideoCode = "YOUR_LOTTERY_TIMES_VIDEO_CODE"
    /**
     * Like every Id field here, this id is never rewritten by either loader and keeps its preset
     * value.
     */
    var LotteryTimesVideoId = "YOUR_LOTTERY_TIMES_VIDEO_ID"
    /**
     * The preset 6 equals the ad_type that saveVideoCode maps to this slot, so loading that type
     * leaves the position unchanged.
     */
    var LotteryTimesVideoPos = 6

    //刮刮卡列表广告ad_code
    var ScratchListCode = "YOUR_SCRATCH_LIST_CODE"

    //刮刮卡列表广告ad_id
    var ScratchListId = "YOUR_SCRATCH_LIST_ID"

    //签到打卡广告ad_code
    var SignPunchCode = "YOUR_SIGN_PUNCH_CODE"

    //签到打卡广告ad_id
    var SignPunchId = "YOUR_SIGN_PUNCH_ID"

    //启动页广告ad_code
    var SplashCode = "YOUR_SPLASH_CODE"

    //启动页广告ad_id
    var SplashId = "YOUR_SPLASH_ID"

    //刮刮卡领取视频广告ad_code
    var ScratchReceiveVideoCode = "YOUR_SCRATCH_RECEIVE_VIDEO_CODE"

    //刮刮卡领取视频广告ad_id
    var ScratchReceiveVideoId = "YOUR_SCRATCH_RECEIVE_VIDEO_ID"

    //刮刮卡领取视频广告位置
    var ScratchReceiveVideoPos = 14

    //刮刮卡次数视频广告ad_code
    var ScratchTimeVideoCode = "YOUR_SCRATCH_TIME_VIDEO_CODE"

    //刮刮卡次数视频广告ad_id
    var ScratchTimeVideoId = "YOUR_SCRATCH_TIME_VIDEO_ID"

    //刮刮卡次数视频广告位置
    var ScratchTimeVideoPos = 15

    //发红包视频广告ad_code
    var SendRedEnvelopeVideoCode = "YOUR_SEND_RED_ENVELOPE_VIDEO_CODE"

    //发红包视频广告ad_id
    var SendRedEnvelopeVideoId = "YOUR_SEND_RED_ENVELOPE_VIDEO_ID"

    //发红包视频广告位置
    var SendRedEnvelopeVideoPos = 16

    //签到后视频广告ad_code
    var SignAfterVideoCode = "YOUR_SIGN_AFTER_VIDEO_CODE"

    //签到后视频广告ad_id
    var SignAfterVideoId = "YOUR_SIGN_AFTER_VIDEO_ID"

    //签到后视频广告位置
    var SignAfterVideoPos = 17

    //再次签到视频广告ad_code
    var SignAgainVideoCode = "YOUR_SIGN_AGAIN_VIDEO_CODE"

    //再次签到视频广告ad_id
    var SignAgainVideoId = "YOUR_SIGN_AGAIN_VIDEO_ID"

    //再次签到视频广告位置
    var SignAgainVideoPos = 19

    //签到视频广告ad_code
    var SignVideoCode = "YOUR_SIGN_VIDEO_CODE"

    //签到视频广告ad_id
    var SignVideoId = "YOUR_SIGN_VIDEO_ID"

    //签到视频广告位置
    var SignVideoPos = 20

    //转盘签到视频广告ad_code
    var LuckWheelSignVideoCode = "YOUR_LUCK_WHEEL_SIGN_VIDEO_CODE"

    //转盘签到视频广告ad_id
    var LuckWheelSignVideoId = "YOUR_LUCK_WHEEL_SIGN_VIDEO_ID"

    //转盘签到视频广告位置
    var LuckWheelSignVideoPos = 8

    //转盘次数视频广告ad_code
    var LuckWheelTimesVideoCode = "YOUR_LUCK_WHEEL_TIMES_VIDEO_CODE"

    //转盘次数视频广告位置
    var LuckWheelTimesVideoPos = 7

    //转盘次数视频广告ad_id
    var LuckWheelTimesVideoId = "YOUR_LUCK_WHEEL_TIMES_VIDEO_ID"

    //打卡视频广告ad_code
    var PunchVideoCode = "YOUR_PUNCH_VIDEO_CODE"

    //打卡视频广告ad_id
    var PunchVideoId = "YOUR_PUNCH_VIDEO_ID"

    //打卡视频广告位置
    var PunchVideoPos = 9

    //红包视频广告ad_code
    var RedEnvelopeVideoCode = "YOUR_RED_ENVELOPE_VIDEO_CODE"

    //红包视频广告ad_id
    var RedEnvelopeVideoId = "YOUR_RED_ENVELOPE_VIDEO_ID"

    //红包视频广告位置
    var RedEnvelopeVideoPos = 10

    //刮刮卡详情视频广告ad_code
    var ScratchDetailVideoCode = "YOUR_SCRATCH_DETAIL_VIDEO_CODE"

    //刮刮卡详情视频广告ad_id
    var ScratchDetailVideoId = "YOUR_SCRATCH_DETAIL_VIDEO_ID"

    //刮刮卡详情视频广告位置
    var ScratchDetailVideoPos = 11

    //微信红包视频广告ad_code
    var WechatRedEnvelopeVideoCode = "YOUR_WECHAT_RED_ENVELOPE_VIDEO_CODE"

    //微信红包视频广告ad_id
    var WechatRedEnvelopeVideoId = "YOUR_WECHAT_RED_ENVELOPE_VIDEO_ID"

    //微信红包视频广告位置
    var WechatRedEnvelopeVideoPos = 21


    //按ad_type保存视频广告code值和位置
    fun saveVideoCode(data: List<ResultAdCodeList.Data>) {
        // Entries are applied in list order, so when two entries share an ad_type, the later one
        // overwrites the earlier one. An empty list changes nothing.
        data.forEach {
            // ad_type alone picks the slot. A type with no branch, such as 18, 0 or anything above
            // 21, matches nothing and is skipped without error.
            when (it.ad_type) {
                1 -> {
                    CommonVideoCode = it.ad_code
                    // The position is set to ad_type itself, so a Pos field can only ever take its
                    // own branch number. For example, type 1 gives CommonVideoPos = 1, which
                    // equals its preset.
                    CommonVideoPos = it.ad_type
                }
                2 -> {
                    IndexFloatVideoCode = it.ad_code
                    IndexFloatVideoPos = it.ad_type
                }
                3 -> {
                    IndexVideoCode = it.ad_code
                    IndexVideoPos = it.ad_type
                }
                4 -> {
                    LotteryAddBeautyVideoCode = it.ad_code
                    LotteryAddBeautyVideoPos = it.ad_type
                }
                5 -> {
                    LotteryMoreCoinVideoCode = it.ad_code
                    LotteryMoreCoinVideoPos = it.ad_type
                }
                6 -> {
                    LotteryTimesVideoCode = it.ad_code
                    LotteryTimesVideoPos = it.ad_type
                }
                // Type 7 is the wheel-times slot and type 8 is the wheel-sign slot. This matches
                // the presets 7 and 8 even though the fields are declared in the other order
                // above.
                7 -> {
                    LuckWheelTimesVideoCode = it.ad_code
                    LuckWheelTimesVideoPos = it.ad_type
                }
                8 -> {
                    LuckWheelSignVideoCode = it.ad_code
                    LuckWheelSignVideoPos = it.ad_type
                }
                9 -> {
                    PunchVideoCode = it.ad_code
                    PunchVideoPos = it.ad_type
                }
                10 -> {
                    RedEnvelopeVideoCode = it.ad_code
                    RedEnvelopeVideoPos = it.ad_type
                }
                11 -> {
                    ScratchDetailVideoCode = it.ad_code
                    ScratchDetailVideoPos = it.ad_type
                }
                // Types 12 to 16 go to slots declared earlier in the object, so the branches
                // follow the type numbers, not the field order.
                12 -> {
                    FetchRedEnvelopeVideoCode = it.ad_code
                    FetchRedEnvelopeVideoPos = it.ad_type
                }
                13 -> {
                    LotteryReceiveVideoCode = it.ad_code
                    LotteryReceiveVideoPos = it.ad_type
                }
                14 -> {
                    ScratchReceiveVideoCode = it.ad_code
                    ScratchReceiveVideoPos = it.ad_type
                }
                15 -> {
                    ScratchTimeVideoCode = it.ad_code
                    ScratchTimeVideoPos = it.ad_type
                }
                16 -> {
                    SendRedEnvelopeVideoCode = it.ad_code
                    SendRedEnvelopeVideoPos = it.ad_type
                }
                17 -> {
                    SignAfterVideoCode = it.ad_code
                    SignAfterVideoPos = it.ad_type
                }
                // There is no branch for 18, so an entry of type 18 is ignored and the numbering
                // continues at 19.
                19 -> {
                    SignAgainVideoCode = it.ad_code
                    SignAgainVideoPos = it.ad_type
                }
                20 -> {
                    SignVideoCode = it.ad_code
                    SignVideoPos = it.ad_type
                }
                21 -> {
                    WechatRedEnvelopeVideoCode = it.ad_code
                    // Type 21 is the highest type handled. Its position 21 equals the preset of
                    // WechatRedEnvelopeVideoPos.
                    WechatRedEnvelopeVideoPos = it.ad_type
                }
            }
        }
    }

    //按ad_type保存普通广告code值
    fun saveCommonCode(data: List<ResultAdCodeList.Data>) {
        // Only code values change here; no Id field and no position is written. As in
        // saveVideoCode, duplicate types resolve to the last entry, and an empty list leaves every
        // code as it was.
        data.forEach {
            // Types 1 to 5 here name non-video slots. For example, type 1 sets
            // IndexRedEnvelopeCode rather than CommonVideoCode, so passing the video list here
            // would overwrite these codes with video codes.
            when (it.ad_type) {
                1 -> {
                    IndexRedEnvelopeCode = it.ad_code
                }
                2 -> {
                    ReceiveRedEnvelopeCode = it.ad_code
                }
                3 -> {
                    ScratchListCode = it.ad_code
                }
                4 -> {
                    SignPunchCode = it.ad_code
                }
                5 -> {
                    // Type 5 fills the splash code. Every type outside 1 to 5 falls through and is
                    // ignored.
                    SplashCode = it.ad_code
                }
            }
        }

    }
}
