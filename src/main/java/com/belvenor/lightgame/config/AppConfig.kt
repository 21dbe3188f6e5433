package com.belvenor.lightgame.config

import com.belvenor.boxlib.common.JqBox
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultRecommendGame
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.utils.CommonUtilsHelper

object AppConfig {

    var sAndroidId: String? = null
    var sImei: String? = null
    var sOaId = ""

    /** 是否用户已登录 */
    var sIsLogin = false

    var sIsSign = true
    var sId = 0
    var sFromUserId = 0
    var sInviteCode = ""
    var sInviteCoin = 0
    var sAvatarUrl = ""
    var sNickName = ""
    var sGender = 1
    var sCoinAmount = 0
    var sRmbAmount = 0
    var sTotalCoinAmount = 0
    var sTodayCoinAmount = 0
    var sMobile = ""
    var sWechatName = ""
    var sTodayPlayCount = 0
    var sTodayPlayLimit = 0
    var sLoginTotalDays = 0
    var sSignKeepDays = 0
    var sServiceQq = "10000000"
    var sChannel = "Umeng"

    /** 视频补充的金币数量 */
    var sWatchVideoCoin = 0

    var sWatchSignVideoCoin = 0
    var sWatchSignAgainVideoCoin = 0
    var sScratchSuccessVideoCoin = 0
    var sBindPhoneCoin = 0
    var sLotteryLogCount = 0
    var sLotteryLogCountLimit = 0
    var sLotteryFreeCount = 0
    var sFetchRedEnvelopeTime = 0
    var sSendRedEnvelopeTime = 0
    var sHasWithdraw = false

    var sBase64EncodedKey = ""
    var sSessionId = ""
    var sBase64EncodedIv = ""

    var sServerAdFirmIds = arrayListOf<Int>()
    var sRecommendGame = arrayListOf<ResultRecommendGame.Data.Item>()

    var sCommonShareCoin = 10000

    var sWithDrawShareCoin = 10000

    /** 最近游玩的游戏位置 */
    var sRecentPlayPos = 0

    var sIsReview = false

    var sSdkCoinTypes = arrayListOf<Int>()

    /** 对战群是否创建 */
    var isCreateTeam = false

    fun setResultUserInfo(info: ResultUserInfo) {
        sId = info.data.id
        sFromUserId = info.data.from_user_id
        sInviteCode = info.data.invite_code
        sInviteCoin = info.data.invite_coin
        sAvatarUrl = info.data.avatar_url
        sNickName = info.data.nickname
        sGender = info.data.sex
        sCoinAmount = info.data.coin_amount
        sRmbAmount = info.data.rmb_amount
        sTotalCoinAmount = info.data.total_coin_amount
        sTodayCoinAmount = info.data.today_coin_amount
        sMobile = info.data.user_mobile
        sTodayPlayCount = info.data.today_play_info.today_play_count
        sTodayPlayLimit = info.data.today_play_info.today_play_limit
        sLoginTotalDays = info.data.login_total_days
        sServiceQq = info.data.service_qq
        sIsSign = info.data.signed
        // Sign streak is always reset to 0 on each user update, not taken from the server.
        sSignKeepDays = 0
        sChannel = info.data.channel_identifier
        sHasWithdraw = info.data.has_withdraw_log
        // Users without a bound WeChat get an empty name.
        sWechatName = info.data.user_wechat?.nickname ?: ""
        sIsLogin = true
    }

    /**
     * Logging out leaves index-status fields, recommended games and the key, session and IV values
     * untouched.
     */
    fun clear() {
        sId = 0
        sFromUserId = 0
        sInviteCode = ""
        sInviteCoin = 0
        sAvatarUrl = ""
        sNickName = ""
        sGender = 1
        sRmbAmount = 0
        sCoinAmount = 0
        sTotalCoinAmount = 0
        sTodayCoinAmount = 0
        sMobile = ""
        sTodayPlayCount = 0
        sTodayPlayLimit = 0
        sLoginTotalDays = 0
        // Unlike the initial value, the service QQ becomes empty here.
        sServiceQq = ""
        sSignKeepDays = 0
        sChannel = "Umeng"
        sHasWithdraw = false
        sWechatName = ""
        sIsLogin = false
        sIsSign = false
    }

    fun saveIndexStatus(info: ResultIndexStatusInfo.Data) {
        sWatchVideoCoin = info.video_coin
        sBindPhoneCoin = info.bind_mobile_coin
        sTodayPlayLimit = info.today_play_limit
        sTodayPlayCount = info.today_play_count
        sCommonShareCoin = info.common_share_reward_amount
        sWithDrawShareCoin = info.withdraw_share_reward_amount
        sRecentPlayPos = info.recent_play_pos
        isCreateTeam = info.has_fight_team
        sServerAdFirmIds.clear()
        sServerAdFirmIds.addAll(info.server_ad_firm_ids)
        // Review mode is only ever switched on here. A later status with another channel_status
        // does not turn it off.
        if (info.channel_status == 1) {
            sIsReview = true
        }
        // The list is refilled in place, then passed to JqBox, so the SDK sees only the latest
        // coin types.
        sSdkCoinTypes.clear()
        sSdkCoinTypes.addAll(info.sdk_coin_types)
        JqBox.setShowCoinType(sSdkCoinTypes)
    }

    fun setEncodedParam(key: String) {
        // 按 ':' 分段, 截去每段首尾固定长度的字符
        val ss = key.split(":").toTypedArray()
        // Expects at least three ':'-separated segments, each long enough for its trim, or
        // substring throws. For example, a 20-character first segment keeps indices 3 to 14,
        // leaving 12 characters.
        sBase64EncodedKey = ss[0].substring(3, ss[0].length - 5)
        // The session segment loses 4 leading and 7 trailing characters.
        sSessionId = ss[1].substring(4, ss[1].length - 7)
        // The IV segment loses 9 leading and 2 trailing characters.
        sBase64EncodedIv = ss[2].substring(9, ss[2].length - 2)
    }

    fun saveRecommendGame(games: List<ResultRecommendGame.Data.Item>) {
        // Clears the list first so an empty input leaves no stale games.
        sRecommendGame.clear()
        if (CommonUtilsHelper.isFilterEnabled(CommonUtilsHelper.getContext())) {
            games.forEach {
                // 过滤名称包含屏蔽词的游戏
                if (!it.game_info.name.contains(CommonUtilsHelper.getString(R.string.block_word))) {
                    sRecommendGame.add(it)
                }
            }
        } else {
            sRecommendGame.addAll(games)
        }
    }

}
