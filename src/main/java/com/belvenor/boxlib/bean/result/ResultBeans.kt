/*
 * Gson targets for the box's server answers. Most top-level classes hold a status code, a message
 * and a data payload, with nested classes for the payload's objects and lists. Every property has
 * a default, so Kotlin generates a no-arg constructor, and fields Gson finds no key for keep those
 * defaults: lists start empty and exRate starts at 1.0. JvmName renames some getters for Java
 * callers, and several beans are Serializable so they can be passed as Intent or Bundle extras.
 */
package com.belvenor.boxlib.bean.result

import com.belvenor.boxlib.bean.DownLoadStateBean
import java.io.Serializable

// Answers of the box's servers, read by Gson. The yzb answers are {code, message, data} with
// code 0 for success.

data class ResultContent(var code: Int = 0, var message: String? = null)

/**
 * data stays null when the answer has no data key, so callers check it before reading the lists.
 */
data class ResultHall(var code: Int = 0, var message: String? = null, var data: DataBean? = null) {
    /**
     * The three lists default to empty and dfAd to null, so after a parse that lacks those keys
     * only dfAd and the strings need null checks.
     */
    data class DataBean(
        var unit: String? = null,
        var exRate: Double = 1.0,
        var xwAppId: String? = null,
        var xwAppSecret: String? = null,
        var adList: List<AdListBean> = emptyList(),
        var cates: List<CatesBean> = emptyList(),
        var dlAds: List<DlAdBean> = emptyList(),
        var dfAd: DfAdBean? = null
    ) {
        data class AdListBean(var image: String? = null, var adType: Int = 0, var awardId: Int = 0,
                              var adName: String? = null, var adUrl: String? = null)

        /**
         * Groups the awards listed under one cateName; each award is Serializable, so a single
         * award can travel as an extra.
         */
        data class CatesBean(var cateName: String? = null, var awards: List<AwardsBean> = emptyList()) {
            /**
             * awardName defaults to an empty string, unlike the other text fields, which default
             * to null.
             */
            data class AwardsBean(var awardId: Int = 0, var awardName: String = "", var icon: String? = null,
                                  var intro: String? = null, var playNum: String? = null,
                                  var rewardAmount: Double = 0.0) : Serializable
        }

        data class DlAdBean(var key: String? = null, var value: String? = null)

        data class DfAdBean(var name: String = "", var number: Int = 0)
    }
}

data class ResultParticipate(var code: Int = 0, var message: String? = null, var data: DataBean? = null) {
    /**
     * JvmName makes the Java getter getmSystem() instead of getMSystem(); Gson reads the field, so
     * by default the JSON key stays mSystem.
     */
    data class DataBean(
        var uid: String? = null,
        var unit: String? = null,
        var exRate: Double = 1.0,
        @get:JvmName("getmSystem") var mSystem: Int = 0,
        var earned: Double = 0.0,
        var awards: List<AwardsBeanX> = emptyList()
    ) {
        /**
         * Has the same category-with-awards shape as the hall's CatesBean, but each award here
         * also carries receiveAmount next to rewardAmount.
         */
        data class AwardsBeanX(var cateName: String? = null, var awards: List<AwardsBean> = emptyList()) {
            data class AwardsBean(var awardId: Int = 0, var awardName: String? = null, var icon: String? = null,
                                  var intro: String? = null, var receiveAmount: Double = 0.0,
                                  var rewardAmount: Double = 0.0) : Serializable
        }
    }
}

/**
 * Here data is a list rather than an object, and it defaults to empty.
 */
data class ResultDownList(var code: Int = 0, var message: String? = null, var data: List<DataBean> = emptyList()) {
    data class DataBean(var id: Int = 0, var icon: String? = null, var appName: String? = null,
                        var activityDesc: String? = null, var amount: Double = 0.0) : Serializable
}

data class ResultDownDetail(var code: Int = 0, var message: String? = null, var data: DataBean? = null) {
    /**
     * A plain class, not a data class, so Kotlin generates no equals, copy or component functions
     * for it; its properties are set after the no-arg constructor runs.
     */
    class DataBean : DownLoadStateBean() {
        var unit: String? = null
        var icon: String? = null
        var appName: String? = null
        var amount: Double = 0.0
        var activityDesc: String? = null
        /** 0 none uploaded, 1 under review, 2 approved, 3 rejected. */
        var auditStatus: Int = 0
        /**
         * JvmName gives Java callers getIsReceive() and getIsUpload() instead of Kotlin's default
         * isReceive() and isUpload(); these flags are Ints, not Booleans.
         */
        @get:JvmName("getIsReceive") var isReceive: Int = 0
        @get:JvmName("getIsUpload") var isUpload: Int = 0
        /** What the voucher field asks for: 1 phone, 2 user id, else free text. */
        var auditVoucher: Int = 0
        /**
         * Starts at 1 when the answer omits it.
         */
        var auditImgs: Int = 1
        /** 1 APK download, 2 web page, 3 external browser. */
        var urlType: Int = 1
        var pkgName: String? = null
        var downloadUrl: String? = null
        var gameIntro: String? = null
        /**
         * gameImgs, imgIntro and step default to empty lists.
         */
        var gameImgs: List<String> = emptyList()
        var imgIntro: List<String> = emptyList()
        var step: List<StepBean> = emptyList()

        /**
         * ResultAwardDetail also uses this type for its step list.
         */
        data class StepBean(var desc: String? = null, var img: String? = null) : Serializable
    }
}

data class ResultAwardDetail(var code: Int = 0, var message: String? = null, var data: DataBean? = null) {
    /**
     * Like ResultDownDetail's bean, this is a plain subclass of DownLoadStateBean.
     */
    class DataBean : DownLoadStateBean() {
        var awardName: String? = null
        var icon: String? = null
        var intro: String? = null
        var unit: String? = null
        /** 1 Android app download, 3 web game. */
        var osType: Int = 1
        var downloadUrl: String? = null
        var pkgName: String? = null
        var leftDay: Int = 0
        var leftBonus: Double = 0.0
        var description: String? = null
        /**
         * role and step default to null, unlike cates, so readers must null-check them when the
         * keys are missing.
         */
        var role: List<RoleBean>? = null
        var step: List<ResultDownDetail.DataBean.StepBean>? = null
        var cates: List<CatesBean> = emptyList()

        data class RoleBean(var name: String? = null, var value: String? = null)

        /**
         * One reward category. isRank is an Int flag that Java reads as getIsRank(), and rankItems
         * or items hold the category's rows.
         */
        data class CatesBean(
            var itemName: String? = null,
            @get:JvmName("getIsRank") var isRank: Int = 0,
            var rankTips: String? = null,
            var rankItems: List<RankItemsBean> = emptyList(),
            var items: List<ItemsBean> = emptyList(),
            var awardId: Int = 0,
            var awardType: Int = 0
        ) {
            // A ranking block: its intro, then the ranked users with their amounts.
            data class RankItemsBean(var intro: String? = null, var detail: List<DetailBean> = emptyList()) : Serializable {
                data class DetailBean(var rank: Int = 0, var user: String? = null, var amount: Double = 0.0) : Serializable
            }

            // isComplete and isReceive are Int flags that Java reads through getIsComplete() and
            // getIsReceive().
            data class ItemsBean(var id: Int = 0, var intro: String? = null, var rewardAmount: Double = 0.0,
                                 @get:JvmName("getIsComplete") var isComplete: Int = 0,
                                 @get:JvmName("getIsReceive") var isReceive: Int = 0) : Serializable
        }
    }
}

/**
 * This answer uses snake_case keys, with status_code in place of code.
 */
data class ResultDyList(var status_code: Int = 0, var message: String? = null, var data: List<DataBean> = emptyList()) {
    data class DataBean(var advert_id: Int = 0, var title: String = "", var period: Int = 0,
                        var product_icon: String? = null, var product_introduction: String? = null,
                        var price: Double = 0.0, var attending: Int = 0, var account_count: Int = 0)
}

/**
 * This answer carries msg in place of message.
 */
data class ResultLetoList(var code: Int = 0, var msg: String? = null, var data: List<DataBean> = emptyList()) {
    data class DataBean(var game_id: Int = 0, var game_name: String? = null, var icon: String? = null,
                        var publicity: String? = null)
}

data class ResultRecord(var code: Int = 0, var message: String? = null, var data: List<DataBean> = emptyList()) {
    data class DataBean(var icon: String? = null, var awardName: String? = null, var intro: String? = null,
                        var awardTime: String? = null, var receAmount: Double = 0.0, var itemType: Int = 0)
}

/**
 * amount is a String here, not a Double as in the other beans.
 */
data class ResultWithdrawRecord(var code: Int = 0, var message: String? = null, var data: List<DataBean> = emptyList()) {
    /** status: 1 under review, 2 paid, 3 failed, 4 rejected. */
    data class DataBean(var amount: String? = null, var date: String? = null, var status: Int = 0)
}

/** One search result: a hall award (yzb) or a dy ad. */
data class ResultSearch(var id: Int = 0, var imgUrl: String? = null, var intro: String? = null, var name: String? = null,
                        var playNumStr: String? = null, var money: Double = 0.0, var isYzb: Boolean = false)
