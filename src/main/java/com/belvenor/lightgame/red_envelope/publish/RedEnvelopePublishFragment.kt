/*
 * On start it asks the presenter for the send limits. The reply fills the balance and limit texts
 * and sets how many thunder numbers may be picked; until it arrives, only one number can be
 * picked. Taps on the 1-to-10 grid toggle numbers in selected and redraw every cell. The send
 * button rejects empty input, then passes a copy of the selection to the presenter.
 */
package com.belvenor.lightgame.red_envelope.publish

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeCondition
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_red_envelope_publish.*

/**
 * Publishes a red envelope: coins, number of packs and the thunder numbers (1 to 10) that cost
 * whoever guesses them. On success the hall is told to reload (result 1003) and this closes.
 */
class RedEnvelopePublishFragment : BaseFragment<RedEnvelopePublishPresenter>(), RedEnvelopePublish.View {

    // The grid's data, 1 through 10; a tap at position p maps straight to thunders[p], so position
    // 0 is number 1.
    private val thunders = (1..10).toMutableList()
    private val selected = ArrayList<Int>()
    // Cap on picks, replaced by max_thunders from the condition reply. While it is 1, tapping a
    // second number is ignored until the first is cleared.
    private var maxThunders = 1

    private val thunderAdapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.red_envelope_publish_thunder_item, thunders) {
        override fun convert(helper: BaseViewHolder, item: Int) {
            helper.setText(R.id.tv_red_envelope_publish_thunder, item.toString())
                .setBackgroundRes(R.id.tv_red_envelope_publish_thunder,
                    if (selected.contains(item)) R.drawable.shape_orange_radius_5dp else R.drawable.shape_gray_radius_5dp)
        }
    }

    override fun setLayoutId(): Int = R.layout.fragment_red_envelope_publish

    override fun initPresenter(): RedEnvelopePublishPresenter = RedEnvelopePublishPresenter(this)

    override fun initView() {
        iv_red_envelope_publish_back.setOnClickListener { mActivity.finish() }
        rv_red_envelope_publish_thunder.layoutManager = GridLayoutManager(mActivity, 5)
        thunderAdapter.bindToRecyclerView(rv_red_envelope_publish_thunder)
        thunderAdapter.setOnItemClickListener { _, _, position ->
            val number = thunders[position]
            if (selected.contains(number)) selected.remove(number)
            else if (selected.size < maxThunders) selected.add(number)
            // convert paints each cell from selected, so this redraw is what makes the change
            // visible.
            thunderAdapter.notifyDataSetChanged()
        }
        bt_red_envelope_publish_send.setOnClickListener { send() }
        presenter.getSendRedEnvelopeCondition(SharedPrefUtils.getInstance().getToken()!!)
    }

    private fun send() {
        val amount = edt_red_envelope_publish_amount.text.toString().trim()
        val count = edt_red_envelope_publish_count.text.toString().trim()
        // Only emptiness is checked here; the min and max figures from the condition reply are
        // displayed but not applied to amount or count.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(count) || selected.isEmpty()) {
            ToastUtils.showToast(R.string.can_not_input_empty_string)
            return
        }
        // A copy of selected is passed, so later taps cannot alter the list the presenter is
        // sending.
        presenter.sendRedEnvelope(SharedPrefUtils.getInstance().getToken()!!, amount.toInt(), count.toInt(), ArrayList(selected))
    }

    override fun getSendRedEnvelopeConditionSuccess(data: ResultRedEnvelopeCondition.Data) {
        // A new cap does not trim numbers already picked.
        maxThunders = data.max_thunders
        tv_red_envelope_publish_coin.text = String.format(JsonUtils.getString(R.string.coin_format), data.user_coin.toString())
        tv_red_envelope_publish_condition.text = String.format(JsonUtils.getString(R.string.red_envelope_publish_condition_format),
            data.min_amount, data.max_amount, data.min_count, data.max_count, data.max_thunders)
    }

    override fun sendRedEnvelopeSuccess() {
        ToastUtils.showCompleteToast(R.string.send_red_envelope_success)
        mActivity.setResult(1003)
        mActivity.finish()
    }

    override fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }
}
