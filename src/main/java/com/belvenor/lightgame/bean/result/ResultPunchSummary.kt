package com.belvenor.lightgame.bean.result

/** Punch groups (early rise / stay up late) and the activities the user joined. */
data class ResultPunchSummary(val code: Int, val message: String, val data: Data) {
    data class Data(val group_list: List<Group>, val joined_activities: List<JoinedActivity>) {
        data class Group(val main_activity_type: Int, val title: String, val description: String, val banner_url: String)

        /** Times as "yyyy-MM-dd HH:mm:ss". */
        data class JoinedActivity(
            val next_start_time: String?,
            val next_end_time: String?,
            val main_activity_type: Int,
            val sub_activity_type: Int
        )
    }
}
