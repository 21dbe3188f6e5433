/*
 * Holds the user's collected activities, split into running, ended and award-log lists. All three
 * lists use the same ActivityInfo shape.
 */
package com.belvenor.lightgame.bean.result

import java.io.Serializable

data class ResultCollectionList(val code: Int, val message: String, val data: Data) {
    /**
     * The three lists are ArrayLists of one type, so the same item code can show any of them.
     */
    data class Data(val running: ArrayList<ActivityInfo>, val ended: ArrayList<ActivityInfo>, val award_logs: ArrayList<ActivityInfo>) {
        /**
         * ActivityInfo and its nested classes implement Serializable, so an entry can be put into
         * an Intent or Bundle. The outer wrappers are not Serializable.
         */
        data class ActivityInfo(
            val icon_url: String, val activity_name: String, val task_name: String, val fetched_at: String,
            val coin_amount: Int, val info: Info, val activity: Activity
        ) : Serializable {
            /**
             * Must stay Serializable, or writing the enclosing ActivityInfo fails.
             */
            data class Info(val icon_url: String, val name: String) : Serializable
            /**
             * Also Serializable, for the same reason as Info.
             */
            data class Activity(val id: Int, val name: String, val description: String, val total_coin: Int, val fetched_coin: Int) : Serializable
        }
    }
}
