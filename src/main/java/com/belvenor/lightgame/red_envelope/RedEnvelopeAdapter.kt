/*
 * Binds each red envelope into a row holding two mirrored halves: the right half when the current
 * user packed it, the left half otherwise. convert hands off to convertEnvelope, which loads the
 * avatar and fills the name, coin and count text. It also picks an open or closed look from the
 * envelope's state and fills a nested RecyclerView with one blank placeholder per trap, built by
 * createTrapList and TrapAdapter. Taps on both half backgrounds are registered as child clicks, so
 * the adapter's owner handles them.
 */
package com.belvenor.lightgame.red_envelope

import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 红包列表中每个红包的视图
 */
class RedEnvelopeAdapter(private val activity : AppCompatActivity, data : MutableList<ResultRedEnvelopeDetail.Data>) :
    BaseQuickAdapter<ResultRedEnvelopeDetail.Data, BaseViewHolder>(R.layout.red_envelope_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultRedEnvelopeDetail.Data) {

        convertEnvelope(helper, item)
    }

    protected fun convertEnvelope(helper: BaseViewHolder, item: ResultRedEnvelopeDetail.Data) {
        // Both background ids are registered on every bind, whichever half is shown; the other
        // half is gone, so only the visible background can receive the tap.
        helper.addOnClickListener(R.id.ll_red_envelope_left_bg, R.id.ll_red_envelope_right_bg)
        // setGone(id, visible) shows the view when true and makes it gone when false, so a
        // self-packed envelope shows only the right half.
        if (item.is_self_pack) {
            //自己是包主
            helper.setGone(R.id.ll_red_envelope_left, false)
                .setGone(R.id.ll_red_envelope_right, true)
            val iv_red_envelope_right_avatar = helper.getView<ImageView>(R.id.iv_red_envelope_right_avatar)
            GlideUtils.showWithPlaceholderAndError(mContext, item.user_avatar,
                R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, iv_red_envelope_right_avatar)

            val rv_red_envelope_right_trap_count = helper.getView<RecyclerView>(R.id.rv_red_envelope_right_trap_count)

            // Three rows laid out horizontally and reversed, so the icons fill from the end side;
            // a new manager and TrapAdapter are set on every bind, replacing whatever a recycled
            // row held.
            val layoutManager = GridLayoutManager(activity, 3, RecyclerView.HORIZONTAL, true)

            rv_red_envelope_right_trap_count.layoutManager = layoutManager

            // One entry per trap, e.g. trap_count 4 gives four blank strings and so four icons.
            val dataList = createTrapList(item.trap_count)

            TrapAdapter(dataList).bindToRecyclerView(rv_red_envelope_right_trap_count)
            // The count text shows pack_count, the total number of packs, not remain_pack_count.
            helper.setText(R.id.tv_red_envelope_right_name, item.user_nickname)
                .setText(R.id.iv_red_envelope_right_coin, String.format(JsonUtils.getString(R.string.coin_format), item.coin_amount.toString()))
                .setText(R.id.iv_red_envelope_right_count, String.format(JsonUtils.getString(R.string.count_format), item.pack_count.toString()))
            // The closed look needs all three conditions; e.g. fetched false, expired false but
            // remain_pack_count 0 still shows the open envelope.
            if (!item.fetched && !item.expired && item.remain_pack_count > 0) {
                //未领取，未过期，红包剩余数量大于0
                helper.setBackgroundRes(R.id.ll_red_envelope_right_bg, R.drawable.ic_red_envelope_bg_right_normal)
                    .setImageResource(R.id.iv_red_envelope_right_status, R.drawable.ic_red_envelope_close)

            } else {
                helper.setBackgroundRes(R.id.ll_red_envelope_right_bg, R.drawable.ic_red_envelope_bg_right_selected)
                    .setImageResource(R.id.iv_red_envelope_right_status, R.drawable.ic_red_envelope_open)
            }

        } else {
            //自己是抢红包的人
            helper.setGone(R.id.ll_red_envelope_left, true)
                .setGone(R.id.ll_red_envelope_right, false)
            // Mirrors the right-half branch with the left-side ids and left-side drawables.
            val rv_red_envelope_left_trap_count = helper.getView<RecyclerView>(R.id.rv_red_envelope_left_trap_count)

            val layoutManager = GridLayoutManager(activity, 3, RecyclerView.HORIZONTAL, true)

            rv_red_envelope_left_trap_count.layoutManager = layoutManager

            val dataList = createTrapList(item.trap_count)

            TrapAdapter(dataList).bindToRecyclerView(rv_red_envelope_left_trap_count)

            val iv_red_envelope_left_avatar = helper.getView<ImageView>(R.id.iv_red_envelope_left_avatar)
            GlideUtils.showWithPlaceholderAndError(mContext, item.user_avatar,
                R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, iv_red_envelope_left_avatar)

            helper.setText(R.id.tv_red_envelope_left_name, item.user_nickname)
                .setText(R.id.iv_red_envelope_left_coin, String.format(JsonUtils.getString(R.string.coin_format), item.coin_amount.toString()))
                .setText(R.id.iv_red_envelope_left_count, String.format(JsonUtils.getString(R.string.count_format), item.pack_count.toString()))
            if (!item.fetched && !item.expired && item.remain_pack_count > 0) {
                //未领取，未过期，红包剩余数量大于0
                helper.setBackgroundRes(R.id.ll_red_envelope_left_bg, R.drawable.ic_red_envelope_bg_left_normal)
                    .setImageResource(R.id.iv_red_envelope_left_status, R.drawable.ic_red_envelope_close)
            } else {
                helper.setBackgroundRes(R.id.ll_red_envelope_left_bg, R.drawable.ic_red_envelope_bg_left_selected)
                    .setImageResource(R.id.iv_red_envelope_left_status, R.drawable.ic_red_envelope_open)
            }

        }
    }

    /**
     * Draws one trap icon per list entry from its layout alone; the strings carry nothing, only
     * the list size matters.
     */
    class TrapAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.red_envelope_trap_count_item, data) {

        override fun convert(helper: BaseViewHolder, item: String?) {
            convertTrap(helper, item)
        }

        protected fun convertTrap(helper: BaseViewHolder, item: String?) {
            //每个条目只是占位，无需绑定数据
        }
    }

    /**
     * 创建本地的地雷数量列表
     */
    private fun createTrapList(trapCount: Int) : MutableList<String> {
        // Zero or a negative count gives an empty range, so the list is empty and no trap icons
        // are drawn.
        val dataList = ArrayList<String>()
        for (index in 0 until trapCount) {
            dataList.add("")
        }
        return dataList
    }

}
