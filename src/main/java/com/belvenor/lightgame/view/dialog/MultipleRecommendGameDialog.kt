/*
 * Shows a non-cancelable dialog with a three-column grid of recommended games taken from AppState,
 * and records analytics when it is shown and when a game is tapped. Tapping a game looks up that
 * item by position in AppState's list and opens it by its game type and target id. The close
 * button only dismisses the dialog. The "do not show again" control also stores a preference. The
 * nested adapter fills each cell with an icon, a name and a money text.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultRecommendGame
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.SharedPrefUtils

class MultipleRecommendGameDialog(private val activity: Activity) : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_multiple_recommend_game)

        // Back presses and outside touches do not dismiss the dialog, so only the two controls
        // below close it.
        setCancelable(false)
        AnalyticsTracker.showMultipleRecommend(activity)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_do_not_show_again).setOnClickListener {
            dismiss()
            SharedPrefUtils.getInstance().setNotShowMultipleRecommend()
        }

        findViewById<RecyclerView>(R.id.rv_recommend_game).run {
            // The span count of 3 must match the % 3 column test in the adapter for each divider
            // to land in the intended column.
            layoutManager = GridLayoutManager(activity, 3)
        }

        val mRecommendGameAdapter = RecommendGameAdapter(AppState.getRecommendGames())
        mRecommendGameAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_recommend_game))
        mRecommendGameAdapter.setOnItemClickListener { _, _, i ->
            AnalyticsTracker.clickMultipleRecommend(activity)

            // The position is used to index a fresh call to AppState.getRecommendGames() rather
            // than the adapter's data, so both lists must hold the same items in the same order.
            val recommendGame = AppState.getRecommendGames()[i]
            val game_info = recommendGame.getGame_info()
            val type = game_info.getGame_type()
            val targetId = game_info.getTarget_id()
            JsonUtils.openGame(activity, type, targetId)
        }
    }

    class RecommendGameAdapter(data: List<ResultRecommendGame.Data.Item>) : BaseQuickAdapter<ResultRecommendGame.Data.Item, BaseViewHolder>(R.layout.multiple_recommend_item, data) {

        override fun convert(helper: BaseViewHolder, data: ResultRecommendGame.Data.Item) {
            convertItem(helper, data)
        }

        protected fun convertItem(helper: BaseViewHolder, data: ResultRecommendGame.Data.Item) {
            // setGone's flag means visible, so the divider is hidden for every third item
            // (positions 2, 5, 8…) and shown for the other two columns. Every bind sets it
            // explicitly, so recycled holders never keep a stale visibility.
            when (helper.adapterPosition % 3) {
                2 -> helper.setGone(R.id.v_multiple_recommend_line, false)
                else -> helper.setGone(R.id.v_multiple_recommend_line, true)
            }

            val iv_multiple_recommend_avatar = helper.getView<ImageView>(R.id.iv_multiple_recommend_avatar)
            // While the icon loads the small loading placeholder is shown, and the small error
            // drawable is shown if the load fails.
            GlideUtils.showWithPlaceholderAndError(mContext, data.getGame_info().getIcon_url(), R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, iv_multiple_recommend_avatar)

            helper.setText(R.id.tv_multiple_recommend_name, data.getGame_info().getName())
                    .setText(R.id.tv_multiple_recommend_yuan, data.getGame_info().getMoney_text())
        }
    }

}
