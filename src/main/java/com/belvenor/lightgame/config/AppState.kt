/*
 * Keeps the logged-in user's profile, home-screen counters, ad and coin settings, and decoded
 * session parameters in one shared singleton with mutable fields. saveUserInfo fills the profile
 * fields and sets sIsLogin, and clear() resets them on logout. saveIndexStatus copies counters and
 * ID lists from the status response. parseEncodedParam cuts one colon-separated string into a key,
 * a session id and an IV, which the getters hand back. The lists are refilled in place, so a
 * reference taken earlier sees the new contents.
 */
package com.belvenor.lightgame.config

import com.belvenor.boxlib.common.JqBox
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultRecommendGame
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.utils.JsonUtils

object AppState {

    var appVersion: String? = null
    var androidId: String? = null
    var baseUrl = ""

    /** 是否用户已登录 */
    var sIsLogin = false

    var isSigned = true
    var userId = 0
    var sFromUserId = 0
    var inviteCode = ""
    var sInviteCoin = 0
    var avatarUrl = ""
    var nickname = ""
    var sex = 1
    var coinAmount = 0
    var rmbAmount = 0
    var sTotalCoinAmount = 0
    var sTodayCoinAmount = 0
    var userMobile = ""
    var wechatName = ""
    var todayPlayCount = 0
    var todayPlayLimit = 0
    var loginTotalDays = 0
    var signKeepDays = 0
    var customerService = "10000000"
    var sChannel = "Umeng"

    /** 视频补充的金币数量 */
    var sWatchVideoCoin = 0

    var sWatchSignVideoCoin = 0
    var scratchSuccessVideoCoin = 0
    var bindMobileCoin = 0
    var lotteryLogCount = 0
    var lotteryLogCountLimit = 0
    var lotteryFreeCount = 0
    var fetchRedEnvelopeTime = 0
    var sSendRedEnvelopeTime = 0
    var sHasWithdraw = false

    /**
     * Only parseEncodedParam writes these three fields, and clear() leaves them as they are.
     */
    var sBase64EncodedKey = ""
    var sSessionId = ""
    var sBase64EncodedIv = ""

    var sServerAdFirmIds = arrayListOf<Int>()
    var sRecommendGame = arrayListOf<ResultRecommendGame.Data.Item>()

    var commonShareReward = 10000

    var withdrawShareReward = 10000

    /** 最近游玩的游戏位置 */
    var sRecentPlayPos = 0

    var sIsReview = false

    var sSdkCoinTypes = arrayListOf<Int>()

    /** 对战群是否创建 */
    var isHasFightTeam = false

    /**
     * signKeepDays is set to 0 rather than read from the response. wechatName becomes "" when
     * user_wechat is null. sIsLogin is set last, after all the profile fields are copied.
     */
    fun saveUserInfo(info: ResultUserInfo) {
        userId = info.data.id
        sFromUserId = info.data.from_user_id
        inviteCode = info.data.invite_code
        sInviteCoin = info.data.invite_coin
        avatarUrl = info.data.avatar_url
        nickname = info.data.nickname
        sex = info.data.sex
        coinAmount = info.data.coin_amount
        rmbAmount = info.data.rmb_amount
        sTotalCoinAmount = info.data.total_coin_amount
        sTodayCoinAmount = info.data.today_coin_amount
        userMobile = info.data.user_mobile
        todayPlayCount = info.data.today_play_info.today_play_count
        todayPlayLimit = info.data.today_play_info.today_play_limit
        loginTotalDays = info.data.login_total_days
        customerService = info.data.service_qq
        isSigned = info.data.signed
        signKeepDays = 0
        sChannel = info.data.channel_identifier
        sHasWithdraw = info.data.has_withdraw_log
        wechatName = info.data.user_wechat?.nickname ?: ""
        sIsLogin = true
    }

    /**
     * customerService becomes "" rather than its initial "10000000", and isSigned becomes false
     * although it starts as true. The session parameters and the fields set by saveIndexStatus are
     * not reset.
     */
    fun clear() {
        userId = 0
        sFromUserId = 0
        inviteCode = ""
        sInviteCoin = 0
        avatarUrl = ""
        nickname = ""
        sex = 1
        rmbAmount = 0
        coinAmount = 0
        sTotalCoinAmount = 0
        sTodayCoinAmount = 0
        userMobile = ""
        todayPlayCount = 0
        todayPlayLimit = 0
        loginTotalDays = 0
        customerService = ""
        signKeepDays = 0
        sChannel = "Umeng"
        sHasWithdraw = false
        wechatName = ""
        sIsLogin = false
        isSigned = false
    }

    fun saveIndexStatus(info: ResultIndexStatusInfo.Data) {
        sWatchVideoCoin = info.video_coin
        bindMobileCoin = info.bind_mobile_coin
        todayPlayLimit = info.today_play_limit
        todayPlayCount = info.today_play_count
        commonShareReward = info.common_share_reward_amount
        withdrawShareReward = info.withdraw_share_reward_amount
        sRecentPlayPos = info.recent_play_pos
        isHasFightTeam = info.has_fight_team
        // Clearing and refilling the list, instead of assigning a new one, keeps the same
        // ArrayList instance for any code that already holds it.
        sServerAdFirmIds.clear()
        sServerAdFirmIds.addAll(info.server_ad_firm_ids)
        // sIsReview is only ever set to true here; neither this method nor clear() sets it back to
        // false.
        if (info.channel_status == 1) {
            sIsReview = true
        }
        sSdkCoinTypes.clear()
        sSdkCoinTypes.addAll(info.sdk_coin_types)
        // The same list instance is passed to JqBox, so later refills change what JqBox was given.
        JqBox.setShowCoinType(sSdkCoinTypes)
    }

    fun parseEncodedParam(key: String) {
        // 按 ':' 分段, 截去每段首尾固定长度的字符
        val ss = key.split(":").toTypedArray()
        // The string needs at least three segments, each long enough for its trims, or an index
        // exception is thrown. For example, a first segment of 20 chars keeps indices 3 to 14,
        // which is 12 chars.
        sBase64EncodedKey = ss[0].substring(3, ss[0].length - 5)
        sSessionId = ss[1].substring(4, ss[1].length - 7)
        sBase64EncodedIv = ss[2].substring(9, ss[2].length - 2)
    }

    /**
     * Returns the live backing list, not a copy, so a later saveRecommendGames call changes what
     * callers hold.
     */
    fun getRecommendGames(): List<ResultRecommendGame.Data.Item> = sRecommendGame

    /** Review (audit) mode, switched on by the server's channel_status. */
    fun isAuditMode() = sIsReview

    /**
     * Returns the session-id segment, while getEncodedSecret returns the first, key segment.
     */
    fun getEncodedKey() = sSessionId

    fun getEncodedSecret() = sBase64EncodedKey

    fun getEncodedIv() = sBase64EncodedIv

    fun saveRecommendGames(games: List<ResultRecommendGame.Data.Item>) {
        sRecommendGame.clear()
        // When filtering is on, games whose name contains the block_word resource string are
        // dropped; otherwise every game is kept.
        if (JsonUtils.isFilterEnabled(JsonUtils.getContext())) {
            games.forEach {
                // 过滤名称包含屏蔽词的游戏
                if (!it.game_info.name.contains(JsonUtils.getString(R.string.block_word))) {
                    sRecommendGame.add(it)
                }
            }
        } else {
            sRecommendGame.addAll(games)
        }
    }

}
