/*
 * Shows a single recommended game in a non-cancelable dialog and reports its display to
 * AnalyticsTracker. The user can close it, opt out of future single recommendations through
 * SharedPrefUtils, or tap play. Play logs a click and opens the game through JsonUtils.helper,
 * using the game's type and target id. The icon and text shown both come from the supplied
 * GameInfo.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultRecommendGame
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils

/**
 * @desc: 单个弹框广告
 */
class SingleRecommendGameDialog(private val activity: Activity, private val game: ResultRecommendGame.Data.Item.GameInfo) : Dialog(activity, R.style.my_dialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_single_recommend_game)
        setCancelable(false)
        // The show event is logged on creation, before any user action.
        AnalyticsTracker.showSingleRecommend(activity)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_do_not_show_again).setOnClickListener {
            // The dialog closes first, then the opt-out flag is stored.
            dismiss()
            SharedPrefUtils.getInstance().setNotShowSingleRecommend()
        }
        findViewById<Button>(R.id.bt_try_play).setOnClickListener {
            dismiss()
            // A click is logged only for the play button, not for close or opt-out.
            AnalyticsTracker.clickSingleRecommend(activity)
            JsonUtils.helper.jumpToGame(activity, game.game_type, game.target_id)
        }

        // Loads icon_url, with small loading and error placeholders.
        GlideUtils.showWithPlaceholderAndError(activity, game.icon_url, R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, findViewById(R.id.iv_single_recommend_game_avatar))
        // The title view shows money_text rather than a game name.
        findViewById<TextView>(R.id.tv_single_recommend_game_title).text = game.money_text
    }
}
