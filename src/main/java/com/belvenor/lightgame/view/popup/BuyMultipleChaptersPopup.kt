/*
 * Shows a popup for buying a run of chapters in one purchase, and lets the user choose between
 * yuan and coin payment. The host calls setBookInfo after the content view exists. It copies the
 * book's fee rules and appends one extra rule sized to the unbought chapter count. It then selects
 * the first rule, which in turn picks yuan payment. Rule selection and payment switches all write
 * the shared selectRule and payType. The buy button hands these to the listener, unless the host
 * has switched the popup into the insufficient-balance state, in which case it opens the home
 * screen.
 */
package com.belvenor.lightgame.view.popup

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultBookInfo
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.JsonUtils
import razerdp.basepopup.BasePopupWindow

/**
 * The listener may be null, in which case the buy button does nothing while it reads buy_now.
 */
class BuyMultipleChaptersPopup(private val activity: Activity, private val listener: OnPopupClickListener?) : BasePopupWindow(activity), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private lateinit var ivBuyChapterClose: ImageView
    private lateinit var tvBuyChapterStart: TextView
    private lateinit var rvBuyChapterRule: RecyclerView
    private lateinit var tvBuyChapterPriceYuan: TextView
    private lateinit var tvBuyChapterPriceCoin: TextView
    private lateinit var tvBuyChapterMyCash: TextView
    private lateinit var tvBuyChapterMyCoin: TextView
    private lateinit var llBuyChapterTips: LinearLayout //余额不足的提示图标
    private lateinit var tvBuyChapterPrice: TextView  //价格
    private lateinit var tvBuyChapterNow: TextView //充值  and 立即购买

    /**
     * Rebuilt on every setBookInfo call and bound to the same RecyclerView.
     */
    private lateinit var buyMultipleChaptersAdapter: BuyMultipleChaptersAdapter
    private lateinit var result: ResultBookInfo.Data
    private var startChapter: String = ""
    /**
     * Decides which fee tier fillRules copies and becomes the chapter count of the appended rule.
     */
    private var notBuyCount: Int = 0 //还未购买的章节数量
    private lateinit var selectRule: ResultBookInfo.Data.FeeRule //创建id 用来返回到后台
    // 2 = 人民币支付, 1 = 金币支付
    private var payType = 2

    /**
     * Holds the server rules followed by at most one appended rule; the adapter displays this same
     * list.
     */
    private var rules: ArrayList<ResultBookInfo.Data.FeeRule> = ArrayList<ResultBookInfo.Data.FeeRule>()

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.popup_buy_multiple_chapters)
        ivBuyChapterClose = view.findViewById(R.id.iv_buy_chapter_close)
        tvBuyChapterStart = view.findViewById(R.id.tv_buy_chapter_start)
        rvBuyChapterRule = view.findViewById(R.id.rv_buy_chapter_rule)
        tvBuyChapterPriceYuan = view.findViewById(R.id.tv_buy_chapter_price_yuan)
        tvBuyChapterPriceCoin = view.findViewById(R.id.tv_buy_chapter_price_coin)
        tvBuyChapterMyCash = view.findViewById(R.id.tv_buy_chapter_my_cash)
        tvBuyChapterMyCoin = view.findViewById(R.id.tv_buy_chapter_my_coin)
        llBuyChapterTips = view.findViewById(R.id.ll_buy_chapter_tips)
        tvBuyChapterPrice = view.findViewById(R.id.tv_buy_chapter_price)
        tvBuyChapterNow = view.findViewById(R.id.tv_buy_chapter_now)

        // Two columns, so the rules are laid out in rows of two.
        rvBuyChapterRule.layoutManager = GridLayoutManager(activity, 2)
        rvBuyChapterRule.isNestedScrollingEnabled = false
        ivBuyChapterClose.setOnClickListener(this)
        tvBuyChapterNow.setOnClickListener(this)
        tvBuyChapterPriceYuan.setOnClickListener(this)
        tvBuyChapterPriceCoin.setOnClickListener(this)

        return view;
    }

    /**
     * Needs onCreateContentView to have run first, since it writes to views that are initialised
     * there.
     */
    fun setBookInfo(bookInfo: ResultBookInfo.Data, startChapter: String, notBuyCount: Int) {
        hideInsufficientBalanceTips();
        result = bookInfo
        this.startChapter = startChapter
        this.notBuyCount = notBuyCount
        tvBuyChapterStart.text = String.format(JsonUtils.getString(R.string.start_chapter), startChapter)
        // Clearing before refilling stops a second call from stacking old rules and old appended
        // entries.
        rules.clear()
        rules.addAll(result.fee_rule_list)
        // Runs after the copy, so the extra rule lands after every server rule.
        fillRules()
        buyMultipleChaptersAdapter = BuyMultipleChaptersAdapter(rules)
        buyMultipleChaptersAdapter.bindToRecyclerView(rvBuyChapterRule)
        buyMultipleChaptersAdapter.onItemClickListener = this
        // Selects the first rule by default, which also sets selectRule and switches payment to
        // yuan; the appended rule is never the default.
        onItemClick(null, null, 0)
        tvBuyChapterMyCash.text = JsonUtils.ceilCashInputDouble(result.user_rmb_amount)
        tvBuyChapterMyCoin.text = result.user_coin_amount.toString()
    }

    /**
     * Any rule change hides the balance warning and always falls back to yuan payment, even if
     * coin was chosen before.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        buyMultipleChaptersAdapter.selectRule(position)
        hideInsufficientBalanceTips()
        selectRule = rules[position]
        tvBuyChapterPriceYuan.text = String.format(JsonUtils.getString(R.string.yuan_discount_format), JsonUtils.ceilCashInputDouble(selectRule.rmb_amount), selectRule.rmb_amount_percent)
        tvBuyChapterPriceCoin.text = String.format(JsonUtils.getString(R.string.coin_discount_format), selectRule.coin_amount.toString(), selectRule.coin_amount_percent)
        // Reuses the yuan click branch to set payType to 2 and refresh the bottom price for the
        // new rule.
        tvBuyChapterPriceYuan.performClick()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_buy_chapter_close -> dismiss()
            R.id.tv_buy_chapter_now ->  //充值 购买
            //如果 按钮文字是立即购买则购买否则充值
            {
                // The action is chosen by the button's current text, which only
                // showInsufficientBalanceTips and hideInsufficientBalanceTips change.
                if (tvBuyChapterNow.text.toString() == JsonUtils.getString(R.string.buy_now)) {
                    if (listener != null) {
                        listener.buyNow(selectRule.id, payType)
                    }
                } else {
                    dismiss()
                    // Closes the popup before opening the home screen, so it does not stay on top
                    // of it.
                    HomeActivity.launcherTask(activity, 0)
                }
            }
            // The chosen button gets the stroked background and the other one the plain
            // background; the coin branch below mirrors this.
            R.id.tv_buy_chapter_price_yuan -> {
                payType = 2
                tvBuyChapterPriceYuan.setBackgroundResource(R.drawable.shape_26aae5_radius_with_stroke_6dp)
                tvBuyChapterPriceCoin.setBackgroundResource(R.drawable.shape_26aae5_radius_6dp)
                tvBuyChapterPrice.text = String.format(JsonUtils.getString(R.string.yuan_format), JsonUtils.ceilCashInputDouble(selectRule.rmb_amount))
                hideInsufficientBalanceTips()
            }
            R.id.tv_buy_chapter_price_coin -> {
                payType = 1
                tvBuyChapterPriceCoin.setBackgroundResource(R.drawable.shape_26aae5_radius_with_stroke_6dp)
                tvBuyChapterPriceYuan.setBackgroundResource(R.drawable.shape_26aae5_radius_6dp)
                tvBuyChapterPrice.text = String.format(JsonUtils.getString(R.string.coin_format), selectRule.coin_amount.toString())
                hideInsufficientBalanceTips()
            }
        }
    }

    //底部的显示 你的余额已插
    fun showInsufficientBalanceTips() {
        // Called from outside when a purchase is short of funds; the next tap on the button then
        // goes to the home screen instead of buying.
        llBuyChapterTips.visibility = View.VISIBLE
        tvBuyChapterNow.setText(R.string.to_make_money)
    }

    private fun hideInsufficientBalanceTips() {
        llBuyChapterTips.visibility = View.GONE
        tvBuyChapterNow.setText(R.string.buy_now)
    }

    /**
     * 自动获取已经购买的本书折扣，填充
     */
    private fun fillRules() {
        //落在某一档范围内则选择该档的折扣，超出最后一档则选择范围外的折扣
        val size: Int = rules.size
        // Bound to the original size, and every append is followed by break, so the newly added
        // rule is never visited.
        for (i in 0 until size) {
            if (i == 0) {
                // Tiers are read as ascending chapter_count upper bounds. For example, with tiers
                // 10, 50 and 100 and 5 unbought chapters, tier 10 is copied.
                if (notBuyCount <= rules[i].chapter_count) {
                    rules.add(getCurrentDiscount(rules[i]))
                    break
                }
            } else if (i == rules.size - 1) {
                // Beyond the highest tier, for example 150 chapters against a top tier of 100, the
                // book's out-of-range discount is used instead of a tier.
                if (notBuyCount > rules[i].chapter_count) {
                    rules.add(getOutRangeDiscount())
                    break
                } else if (notBuyCount > rules[i - 1].chapter_count && notBuyCount <= rules[i].chapter_count) {
                    rules.add(getCurrentDiscount(rules[i]))
                    break
                }
            } else if (notBuyCount > rules[i - 1].chapter_count && notBuyCount <= rules[i].chapter_count) {
                rules.add(getCurrentDiscount(rules[i]))
                break
            }
        }
    }

    /**
     * 范围外折扣
     */
    private fun getOutRangeDiscount(): ResultBookInfo.Data.FeeRule {
        var currentDiscount: ResultBookInfo.Data.FeeRule
        // Id 0 is what buyNow receives if the user selects this computed rule.
        val id = 0
        //范围外折扣 = 书籍折扣表中的范围外折扣
        val bookId = result.id
        val chapterCount = notBuyCount
        // The price scales with the per-chapter price and the discount percentage, then is
        // truncated. For example, 10 coins per chapter times 150 chapters at 80 gives 1200.
        val coinAmount = (result.chapter_coin_amount * chapterCount * (result.out_range_discount.toDouble() / 100)).toInt()
        // A discount of 80 becomes 10 × 0.8, which gives the string "8.0" for discount_format.
        val coinPercent = java.lang.String.format(JsonUtils.getString(R.string.discount_format), (10 * (result.out_range_discount.toDouble() / 100)).toString())
        val rmbAmount = (result.chapter_rmb_amount * chapterCount * ((result.out_range_discount.toDouble() / 100))).toInt()
        val rmbPercent = java.lang.String.format(JsonUtils.getString(R.string.discount_format), (10 * (result.out_range_discount.toDouble() / 100)).toString())
        currentDiscount = ResultBookInfo.Data.FeeRule(id, bookId, chapterCount, coinAmount, coinPercent, rmbAmount, rmbPercent)
        return currentDiscount
    }

    /**
     * 范围内的折扣
     */
    private fun getCurrentDiscount(bean: ResultBookInfo.Data.FeeRule): ResultBookInfo.Data.FeeRule {
        var currentDiscount: ResultBookInfo.Data.FeeRule
        val id = bean.id
        val bookId = bean.book_id
        // Only the chapter count is taken from notBuyCount; the id and both prices stay those of
        // the matched tier.
        val chapterCount = notBuyCount
        val coinAmount = bean.coin_amount
        val coinPercent = bean.coin_amount_percent
        val rmbAmount = bean.rmb_amount
        val rmbPercent = bean.rmb_amount_percent
        currentDiscount = ResultBookInfo.Data.FeeRule(id, bookId, chapterCount, coinAmount, coinPercent, rmbAmount, rmbPercent)
        return currentDiscount
    }

    /**
     * payType is 2 for yuan and 1 for coin, and ruleId is the id of the selected rule.
     */
    interface OnPopupClickListener {
        fun buyNow(ruleId: Int, payType: Int)
    }
}
