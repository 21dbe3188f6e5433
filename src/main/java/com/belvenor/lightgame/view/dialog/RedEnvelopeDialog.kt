/*
 * Shows a non-cancelable dialog for one red envelope, with the sender's avatar and nickname, and
 * lets the user pick a thunder number before opening it. onCreate hides every state panel first.
 * One branch then reveals the panels for expired, fully claimed, openable, or not enough coins.
 * The number grid's adapter holds the single selected position. The open button reads that
 * selection, dismisses the dialog and hands the chosen number to the presenter; the detail link
 * instead launches the envelope's detail screen.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.red_envelope.RedEnvelopeActivity
import com.belvenor.lightgame.red_envelope.RedEnvelopePresenter
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.decoration.DecorationRedEnvelopePublishItem
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The Activity is used both for image loading and as the launch context for the detail screen.
 */
class RedEnvelopeDialog(private val activity: Activity, private val bean: ResultRedEnvelopeDetail.Data, private val presenter:RedEnvelopePresenter) : Dialog(activity, R.style.my_dialog) {

    /**
     * Backing list shared with thunderAdapter; onCreate fills it with the labels "1" to "10", so
     * each label equals its position plus one.
     */
    private val thunderNumbers = ArrayList<String>()
    /**
     * Assigned in onCreate before any click listener that reads it is registered.
     */
    private lateinit var thunderAdapter:ThunderAdapter

    class ThunderAdapter(data:MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.red_envelope_dialog_thunder_item, data) {
        /**
         * -1 means nothing is selected. Every assignment redraws all rows so the previously
         * highlighted cell loses its highlight.
         */
        var selectIndex: Int = -1
                set(value) {
            field = value
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder, item: String?) {
            convertItem(helper, item)
        }

        protected fun convertItem(helper: BaseViewHolder, s: String?) {

            // Both branches set the background and the text colour because rows are recycled; a
            // recycled view would otherwise keep an old highlight.
            if (helper.adapterPosition == selectIndex) {
                helper.itemView.setBackgroundResource(R.drawable.ic_red_envelope_thunder_shadow)
                helper.setTextColor(R.id.rv_red_envelope_publish_thunder_number, JsonUtils.getColor(R.color.common_color_White))
            } else {
                helper.itemView.setBackgroundResource(R.drawable.shape_ffa285_radius_4dp)
                helper.setTextColor(R.id.rv_red_envelope_publish_thunder_number, JsonUtils.getColor(R.color.common_color_333))
            }
            helper.setText(R.id.rv_red_envelope_publish_thunder_number, s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_red_envelope)
        // The back key and outside touches do not close the dialog. Only the close icon, the open
        // button (with a selection) and the detail link dismiss it.
        setCancelable(false)

        //默认隐藏
        findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_can_open).visibility = View.GONE
        findViewById<Button>(R.id.bt_red_envelope_dialog_open).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_can_not_open).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_no_coin_tips).visibility = View.GONE
        findViewById<TextView>(R.id.tv_red_envelope_dialog_check_detail).visibility = View.GONE

        GlideUtils.showWithPlaceholderAndError(activity, bean.user_avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, findViewById<CircleImageView>(R.id.iv_red_envelope_dialog_avatar_small))
        findViewById<TextView>(R.id.tv_red_envelope_dialog_name_small).text = bean.user_nickname

        GlideUtils.showWithPlaceholderAndError(activity, bean.user_avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, findViewById<CircleImageView>(R.id.iv_red_envelope_dialog_avatar_big))
        findViewById<TextView>(R.id.tv_red_envelope_dialog_name_big).text = bean.user_nickname

        // The order of checks decides the panel shown: expiry wins over remaining packs, and both
        // win over the coin check. For example, an expired envelope with packs left still shows
        // the expired message.
        if (bean.expired) {//过期，查看详情
            findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_can_not_open).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_red_envelope_dialog_check_detail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_red_envelope_dialog_tips).setText(R.string.red_envelope_open_tips5)
        } else if (bean.remain_pack_count <= 0) {//已被领取完，查看详情
            findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_can_not_open).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_red_envelope_dialog_check_detail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_red_envelope_dialog_tips).setText(R.string.red_envelope_open_tips4)
        } else if (AppState.coinAmount >= bean.require_coin_amount) {//可领取
            findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_can_open).visibility = View.VISIBLE
            findViewById<Button>(R.id.bt_red_envelope_dialog_open).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_red_envelope_dialog_can_open_tips).text = String.format(JsonUtils.getString(R.string.red_envelope_open_tips3), bean.pay_rate)
            findViewById<Button>(R.id.bt_red_envelope_dialog_open).isEnabled = true
        } else {//金币不足
            // The button stays visible here but is disabled, so its click listener cannot fire.
            findViewById<Button>(R.id.bt_red_envelope_dialog_open).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_can_not_open).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_red_envelope_dialog_no_coin_tips).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_red_envelope_dialog_tips).setText(R.string.red_envelope_open_tips1)
            findViewById<TextView>(R.id.tv_red_envelope_dialog_no_coin_tips).text = String.format(JsonUtils.getString(R.string.red_envelope_open_tips2), bean.require_coin_amount.toString())
            findViewById<Button>(R.id.bt_red_envelope_dialog_open).isEnabled = false
        }




        for (i in 1..10) {
            thunderNumbers.add(i.toString())
        }

        // Five columns lay the ten numbers out as two rows of five.
        findViewById<RecyclerView>(R.id.rv_red_envelope_dialog_thunder).layoutManager = GridLayoutManager(context,5)
        findViewById<RecyclerView>(R.id.rv_red_envelope_dialog_thunder).addItemDecoration(DecorationRedEnvelopePublishItem())

        thunderAdapter = ThunderAdapter(thunderNumbers).apply {
            bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_red_envelope_dialog_thunder))
        }

        // Tapping a cell stores its position; the selectIndex setter then redraws the grid.
        thunderAdapter.setOnItemClickListener({
            _, _, position -> thunderAdapter.selectIndex = position
        })

        findViewById<ImageView>(R.id.iv_red_envelope_dialog_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_red_envelope_dialog_open).setOnClickListener {
            // Without a selection the toast appears and the dialog stays open.
            if (thunderAdapter.selectIndex == -1){
                ToastUtils.show(R.string.please_select_thunder_number)
            }else{
                // The dialog is dismissed before the request, so the presenter has to report the
                // result elsewhere.
                dismiss()
                // The !! throws if no token is stored.
                val token = SharedPrefUtils.instance.getToken()!!
                // Converts the position back to the shown label; the third cell, at position 2 and
                // labelled "3", sends 3.
                presenter.openRedEnvelope(token, bean.id, thunderAdapter.selectIndex + 1)
            }
        }

        // This link is only made visible in the expired and fully claimed branches.
        findViewById<TextView>(R.id.tv_red_envelope_dialog_check_detail).setOnClickListener {
            dismiss()
            RedEnvelopeActivity.startDetail(activity, bean.id)
        }

    }
}
