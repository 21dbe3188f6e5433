/*
 * Holds one activity's full detail: game, activity and role info, servers, four task lists,
 * ranking configs and screenshots. The detail screens fill in GameInfo's var fields with download
 * progress after parsing.
 */
package com.belvenor.lightgame.bean.result

/** Activity detail for the challenge and download detail screens. */
data class ResultActivityDetail(val code: Int, val message: String, val data: Data) {
    /**
     * favorited is the only var here, so it can be flipped in place without rebuilding Data. The
     * level, pay, register and fish task lists all share the Task type. server_list is an
     * ArrayList of ResultServer rather than a read-only List.
     */
    data class Data(
        val game_info: GameInfo,
        val activity_info: ActivityInfo,
        var favorited: Boolean,
        val left_days: Int,
        val registered: Boolean,
        val role_info: RoleInfo,
        val server_list: ArrayList<ResultServer>,
        val level_tasks: List<Task>,
        val pay_tasks: List<Task>,
        val register_tasks: List<Task>,
        val fish_tasks: List<Task>,
        val top_configs: List<TopConfig>,
        val game_screenshots: List<ScreenShot>
    ) {
        /** state / process / downLoadPath are filled in by the screen (download state). */
        data class GameInfo(
            val name: String,
            val icon_url: String,
            val pkg_size: String,
            val download_url: String,
            val pkg_name: String,
            val introduce: String,
            var state: Int = -1,
            var process: Int = 0,
            var downLoadPath: String? = null
        )

        /**
         * fetched_coin counts the coins already handed out from total_coin.
         */
        data class ActivityInfo(
            val id: Int,
            val name: String,
            val description: String,
            val top_description: String,
            val total_coin: Int,
            val fetched_coin: Int,
            val end_time: String
        )

        data class RoleInfo(
            val account_username: String,
            val server_name: String,
            val role_name: String,
            val role_level: Int,
            val pay_amount_total: Int,
            val created_at: String
        )

        /**
         * Pairs a task's static info with the user's status for it, so one task appears once with
         * its state.
         */
        data class Task(val task_info: TaskInfo, val task_status: TaskStatus) {
            data class TaskInfo(val id: Int, val coin_amount: Int, val name: String, val task_sub_type: Int)

            /** status: 0 undone, 1 to receive, 2 received, 3 over. */
            data class TaskStatus(val status: Int)
        }

        /**
         * top_number_str is ready-made text, not a number.
         */
        data class TopConfig(val coin_amount: Int, val top_number_str: String)

        /**
         * Wraps each screenshot URL in an object, matching the response shape.
         */
        data class ScreenShot(val url: String)
    }
}
