/*
 * Shows one punch-in challenge screen, chosen by the main and sub type passed in the arguments,
 * and drives it through a presenter. initView wires the views, the ad container and the
 * video-reward listener, then fetchDetail asks the presenter for short or long data. The presenter
 * answers through the PunchDetail.View callbacks, which fill the lists and call showDetail.
 * showDetail picks the current activity into detailInfo and, by its status, reveals one of three
 * layouts that also set the main button's text. onClick dispatches on that text, so the render
 * methods and onClick must stay in step. Apply success, the punch reward and the coin dialog all
 * end by fetching the detail again.
 */
package com.belvenor.lightgame.home.sign.punch.detail

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultNextPunchDetail
import com.belvenor.lightgame.bean.result.ResultPunchLongDetail
import com.belvenor.lightgame.bean.result.ResultPunchShortDetail
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.NativeAdView
import com.belvenor.lightgame.view.dialog.GetCoinSuccessDialog
import com.belvenor.lightgame.view.dialog.TaskApplyDialog
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState

/**
 * Acts as the presenter's view and as the shared click listener for tab and button taps. Every
 * view lookup goes through requireView, so each method here must run only while the fragment's
 * view exists.
 */
class PunchDetailFragment : BaseFragment<PunchDetailPresenter>(), View.OnClickListener, PunchDetail.View {
    /**
     * Bound to the ranking list in initView; it is lateinit, so setOverAllInfo must not run before
     * initView.
     */
    private lateinit var punchOverAllAdapter: PunchOverAllAdapter
    /**
     * Index of the selected short-challenge tab, 0 to 2, and also the index that showDetail reads
     * from shortDetails.
     */
    private var shortType: Int = 0
    /**
     * The activity that is shown and acted on by punch, apply and next-issue requests. showDetail
     * sets it for short challenges, getLongDetailSuccess for long ones, and getNextDetailSuccess
     * replaces it. Reading it before any of these has run throws.
     */
    private lateinit var detailInfo: ResultPunchShortDetail.Data.Activity
    /**
     * Kept across view recreation, so initView reuses this same ad view and reattaches it.
     */
    private var mATNativeAdView: ATNativeAdView? = null
    /**
     * Read from the arguments in onCreate; 1 selects the get-up-early artwork and colours, and any
     * other value selects the stay-up-late ones.
     */
    private var mainType: Int = 1
    /**
     * 1 means the short challenge, with three tabs and getShortDetail; any other value means the
     * long challenge, with getLongDetail.
     */
    private var subType: Int = 1
    /**
     * Backing list handed to the adapter. setOverAllInfo mutates it in place, so it must stay this
     * same instance.
     */
    private val overallList = arrayListOf<ResultPunchShortDetail.Data.Top>()
    /**
     * Tab last painted by resetSelectType. It starts at -1 so that the first tab tap always
     * repaints, even for tab 0.
     */
    private var oldShortType: Int = -1
    /**
     * Activities of the short challenge, one per tab, refilled by each getShortDetailSuccess.
     */
    private val shortDetails = arrayListOf<ResultPunchShortDetail.Data.Activity>()

    override fun initPresenter(): PunchDetailPresenter {
        return PunchDetailPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come from newInstance. A fragment built without arguments throws here, and a
        // missing key reads as 0, which takes the non-1 branches.
        mainType = arguments!!.getInt("TASK_MAIN_TYPE")
        subType = arguments!!.getInt("TASK_SUB_TYPE")
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_punch_detail
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mActivity.finish()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.punch)
        // Pull-to-refresh reloads the detail; the success callbacks or showToast turn the spinner
        // off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                fetchDetail()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_punch_detail_overall_list).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_punch_detail_overall_list).isNestedScrollingEnabled = false
        punchOverAllAdapter = PunchOverAllAdapter(overallList)
        punchOverAllAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_punch_detail_overall_list))
        // Four layouts by type. For example, mainType 1 with subType 2 hides the tab bar, shows
        // the early-long image and uses its matching background colour. Only subType 1 shows the
        // tab bar.
        if (mainType == 1) {
            if (subType == 1) {
                requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_type).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_punch_detail_image).setImageResource(R.drawable.ic_get_up_early_big_short)
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail)
                    .setBackgroundColor(JsonUtils.getColor(R.color.common_color_ACDDE4))
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_type).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_punch_detail_image).setImageResource(R.drawable.ic_get_up_early_big_long)
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail)
                    .setBackgroundColor(JsonUtils.getColor(R.color.common_color_F8DA93))
            }
        } else {
            if (subType == 1) {
                requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_type).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_punch_detail_image).setImageResource(R.drawable.ic_stay_up_late_big_short)
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail)
                    .setBackgroundColor(JsonUtils.getColor(R.color.common_color_1C3065))
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_type).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_punch_detail_image).setImageResource(R.drawable.ic_stay_up_late_big_long)
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail)
                    .setBackgroundColor(JsonUtils.getColor(R.color.common_color_2E5385))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_3).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bt_punch_detail_apply).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_invite_friend).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bt_punch_detail_challenge_next).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bt_punch_detail_earn_back_margin).setOnClickListener(this)
        // The ad view may still sit in an old parent when the view hierarchy is rebuilt. Android
        // lets a view have only one parent and addView throws otherwise, so the view is detached
        // first.
        if (mATNativeAdView == null) {
            mATNativeAdView = ATNativeAdView(mActivity)
        }
        (mATNativeAdView?.parent as? ViewGroup)?.removeView(mATNativeAdView)
        requireView().findViewById<FrameLayout>(R.id.fl_ad).addView(mATNativeAdView)
        // Routes finished video rewards by ad position. The sign video opens the coin dialog with
        // the reward amount, while the lottery-times video played by punch shows the success toast
        // and reloads.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(adPos: Int, reward: ResultVideoAdReward.Data) {
                if (adPos == AdCodeStore.LuckWheelSignVideoPos) {
                    showAddCoinDialog(reward.reward_amount)
                } else if (adPos == AdCodeStore.LotteryTimesVideoPos) {
                    ToastUtils.show(R.string.punch_success)
                    fetchDetail()
                }
            }
        })
        // Initial load of the detail for the current types.
        fetchDetail()
    }

    /**
     * Reloads whatever this screen shows, with subType picking the short or long request. The
     * stored token is asserted non-null, so calling this when no token is saved throws.
     */
    private fun fetchDetail() {
        val token = SharedPrefUtils.instance.getToken()!!
        if (subType == 1) {
            (presenter as PunchDetailPresenter).getShortDetail(mainType, token)
        } else {
            (presenter as PunchDetailPresenter).getLongDetail(mainType, token)
        }
    }

    /**
     * Joins detailInfo's activity; the result arrives in applyActivitySuccess.
     */
    private fun applyActivity() {
        val token = SharedPrefUtils.instance.getToken()!!
        (presenter as PunchDetailPresenter).applyActivity(token, detailInfo)
    }

    /**
     * Requests the next issue of detailInfo's activity; the result arrives in
     * getNextDetailSuccess, which opens the join dialog.
     */
    private fun getNextDetail() {
        val token = SharedPrefUtils.instance.getToken()!!
        (presenter as PunchDetailPresenter).getNextDetail(token, detailInfo)
    }

    /**
     * Resets all three tabs to the unselected style, then gives the tab at shortType the white
     * style and lets showDetail switch the content. Tapping the tab that is already painted
     * returns early.
     */
    private fun resetSelectType() {
        if (oldShortType == shortType) {
            return
        }
        oldShortType = shortType
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_1)
            .setBackgroundResource(R.drawable.shape_e4_top_left_radius_14dp)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_2)
            .setBackgroundColor(JsonUtils.getColor(R.color.common_color_E4))
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_3)
            .setBackgroundResource(R.drawable.shape_e4_top_right_radius_14dp)
        when (shortType) {
            0 -> requireView().findViewById<TextView>(R.id.tv_punch_detail_type_1)
                .setBackgroundResource(R.drawable.shape_white_top_left_radius_14dp)
            1 -> requireView().findViewById<TextView>(R.id.tv_punch_detail_type_2)
                .setBackgroundColor(JsonUtils.getColor(R.color.common_color_White))
            2 -> requireView().findViewById<TextView>(R.id.tv_punch_detail_type_3)
                .setBackgroundResource(R.drawable.shape_white_top_right_radius_14dp)
        }
        showDetail()
    }

    /**
     * Tab taps only change shortType and repaint. The apply button has no fixed action: its
     * current text, set by showNormal or showGetBonus, decides whether it punches, opens the join
     * dialog or fetches the next issue. While it shows the punch window it is disabled, and its
     * text matches none of the cases.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_punch_detail_invite_friend -> {
                ShareActivity.start(mActivity)
            }
            // select tab
            R.id.tv_punch_detail_type_1 -> {
                shortType = 0
                resetSelectType()
            }
            R.id.tv_punch_detail_type_2 -> {
                shortType = 1
                resetSelectType()
            }
            R.id.tv_punch_detail_type_3 -> {
                shortType = 2
                resetSelectType()
            }
            // punch or participate
            R.id.bt_punch_detail_apply -> {
                val status = requireView().findViewById<Button>(R.id.bt_punch_detail_apply).text.toString()
                when {
                    status == JsonUtils.getString(R.string.punch) -> {
                        punch()
                    }
                    status == JsonUtils.getString(R.string.immediately_participate_get_coin) -> {
                        showApplyDialog()
                    }
                    status == JsonUtils.getString(R.string.challenge_the_next_issue) -> {
                        getNextDetail()
                    }
                }
            }
            // Sends the same request as the apply button's next-issue case, but from a separate
            // button.
            R.id.bt_punch_detail_challenge_next -> {
                getNextDetail()
            }
            R.id.bt_punch_detail_earn_back_margin -> {
                watchEarnCoinVideo()
            }
        }
    }

    /**
     * Builds a position key from the activity, so main 1, sub 2 and total_days 21 give
     * "punch_1_2_21", then plays the lottery-times video. The success toast and the reload come
     * only from the reward listener set in initView.
     */
    private fun punch() {
        val pos =
            "punch_${detailInfo.main_activity_type}_${detailInfo.sub_activity_type}_${detailInfo.total_days}"
        VideoAdManager.watchVideo(mActivity, AdCodeStore.LotteryTimesVideoPos, pos)
    }

    /**
     * Plays the sign video; its reward reaches showAddCoinDialog through the listener set in
     * initView.
     */
    private fun watchEarnCoinVideo() {
        val pos = ""
        VideoAdManager.watchVideo(mActivity, AdCodeStore.LuckWheelSignVideoPos, pos)
    }

    /**
     * Confirming the dialog reloads the detail. The dialog appears after 300 ms, and only if the
     * activity is not finishing by then, so a reward arriving while the screen closes shows
     * nothing.
     */
    private fun showAddCoinDialog(coinAmount: Int) {
        val dialog = GetCoinSuccessDialog(mActivity, coinAmount, object : GetCoinSuccessDialog.OnDialogClickListener {
            override fun confirm() {
                fetchDetail()
            }
        })
        Handler().postDelayed({
            if (!mActivity.isFinishing) {
                mActivity.runOnUiThread {
                    dialog.show()
                }
            }
        }, 300)
    }

    /**
     * Opens the join dialog for detailInfo with false as the third argument. Its two buttons
     * either join at once or play the sign video.
     */
    private fun showApplyDialog() {
        TaskApplyDialog(mActivity, detailInfo, false, object : TaskApplyDialog.OnDialogClickListener {
            override fun apply() {
                applyActivity()
            }

            override fun watchVideo() {
                watchEarnCoinVideo()
            }
        }).show()
    }

    /**
     * Stops the spinner, stores the coin balance in AppState and refills the tabs. The tab labels
     * read indexes 0, 1 and 2 directly, so a response with fewer than three activities throws
     * here. showDetail then shows the tab at shortType, which survives refreshes.
     */
    override fun getShortDetailSuccess(info: ResultPunchShortDetail.Data) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail).isRefreshing = false
        AppState.coinAmount = info.coin_amount
        shortDetails.clear()
        shortDetails.addAll(info.activities)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_1).text =
            String.format(JsonUtils.getString(R.string.punch_days_format), shortDetails[0].total_days.toString())
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_2).text =
            String.format(JsonUtils.getString(R.string.punch_days_format), shortDetails[1].total_days.toString())
        requireView().findViewById<TextView>(R.id.tv_punch_detail_type_3).text =
            String.format(JsonUtils.getString(R.string.punch_days_format), shortDetails[2].total_days.toString())
        showTitleInfo(info.title, info.description, info.banner_url)
        showDetail()
        setOverAllInfo(info.top_list)
    }

    /**
     * A long challenge has one activity, so detailInfo is set directly before showDetail, which
     * leaves shortDetails untouched when subType is not 1.
     */
    override fun getLongDetailSuccess(info: ResultPunchLongDetail.Data) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail).isRefreshing = false
        AppState.coinAmount = info.coin_amount
        detailInfo = info.activitiy
        showTitleInfo(info.title, info.description, info.banner_url)
        showDetail()
        setOverAllInfo(info.top_list)
    }

    /**
     * Points detailInfo at the next issue and opens its join dialog. For a short challenge, the
     * next showDetail sets detailInfo back from shortDetails.
     */
    override fun getNextDetailSuccess(info: ResultNextPunchDetail) {
        detailInfo = info.data
        showApplyDialog()
    }

    /**
     * Reloads the detail and shows the dialog for the joined activity, this time with true as the
     * third argument.
     */
    override fun applyActivitySuccess() {
        fetchDetail()
        TaskApplyDialog(mActivity, detailInfo, true, null).show()
    }

    /**
     * Replaces the ranking rows in place and refreshes the adapter bound in initView.
     */
    private fun setOverAllInfo(list: List<ResultPunchShortDetail.Data.Top>) {
        overallList.clear()
        overallList.addAll(list)
        punchOverAllAdapter.notifyDataSetChanged()
    }

    /**
     * Sets the title texts and loads the banner from iconUrl. The same type-based artwork as in
     * initView serves as both placeholder and error image, so a failed load keeps the local
     * picture.
     */
    private fun showTitleInfo(title: String, content: String, iconUrl: String) {
        requireView().findViewById<TextView>(R.id.tv_punch_detail_title).text = title
        requireView().findViewById<TextView>(R.id.tv_punch_detail_tips).text = content
        requireView().findViewById<TextView>(R.id.tv_punch_detail_overall_list_title).text =
            String.format(JsonUtils.getString(R.string.overall_list_format), title)
        val defDrawableId = if (mainType == 1) {
            if (subType == 1) R.drawable.ic_get_up_early_big_short else R.drawable.ic_get_up_early_big_long
        } else {
            if (subType == 1) R.drawable.ic_stay_up_late_big_short else R.drawable.ic_stay_up_late_big_long
        }
        GlideUtils.showWithPlaceholderAndError(
            mActivity,
            iconUrl,
            defDrawableId,
            defDrawableId,
            requireView().findViewById<ImageView>(R.id.iv_punch_detail_image)
        )
    }

    /**
     * For a short challenge, a tap before data arrives finds shortDetails shorter than shortType
     * and returns without changes. Otherwise every section is hidden first, and the status of
     * detailInfo then reveals one layout. A status outside the four constants leaves all of them
     * hidden.
     */
    private fun showDetail() {
        if (subType == 1) {
            if (shortType >= shortDetails.size) {
                return
            }
            detailInfo = shortDetails[shortType]
        }
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_content).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_time).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_fail).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_overall_list).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_punch_detail_punch_success).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_punch_detail_punch_success_tips).visibility = View.GONE
        when (detailInfo.status) {
            STATUS_PENDING -> {
                showNormal()
            }
            STATUS_COMMON_COMPLETE, STATUS_SINGLE_REWARD_ABORT -> {
                showGetBonus()
            }
            STATUS_FAIL -> {
                showPunchFail()
            }
        }
    }

    /**
     * Pending state: shows the schedule, the coin pool, the people count and the last-round tips,
     * and sets the apply button by joined status and the time window.
     */
    private fun showNormal() {
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_content).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_overall_list).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_time).visibility = View.VISIBLE
        // Expects each time string to hold at least 16 characters, with the date in characters 0
        // to 9 and the hour and minute in characters 11 to 15; a shorter string throws.
        val startDate = detailInfo.next_start_time.substring(0, 10)
        val startTime = detailInfo.next_start_time.substring(11, 16)
        val endTime = detailInfo.next_end_time.substring(11, 16)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_start_tips).text =
            String.format(JsonUtils.getString(R.string.start_time_format), JsonUtils.formatDate(startDate))
        requireView().findViewById<TextView>(R.id.tv_punch_detail_start_date).text =
            String.format(
                JsonUtils.getString(R.string.punch_time_format),
                JsonUtils.formatDate(startDate),
                startTime,
                endTime
            )
        requireView().findViewById<TextView>(R.id.tv_punch_detail_pool_amount).text = detailInfo.total_coin.toString()
        requireView().findViewById<TextView>(R.id.tv_punch_detail_apply_people).text =
            String.format(JsonUtils.getString(R.string.apply_people_format), detailInfo.total_users.toString())
        val contentTips = String.format(
            JsonUtils.getString(R.string.last_time_punch_tips),
            detailInfo.last_loop_complete_rate,
            detailInfo.last_loop_avg_coin.toString()
        )
        // The formatted tips are parsed as HTML, so markup in the string resource is rendered
        // rather than shown as text.
        requireView().findViewById<TextView>(R.id.tv_punch_detail_last_time_punch_tips).text =
            Html.fromHtml(contentTips)
        // Three cases. Joined and now inside the punch window gives an enabled punch button.
        // Joined but outside the window puts the window text on a disabled button. Not joined
        // gives the enabled join button.
        if (detailInfo.joined && JsonUtils.isInRange(detailInfo.next_start_time, detailInfo.next_end_time)) {
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply).setText(R.string.punch)
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply)
                .setBackgroundResource(R.drawable.shape_orange_radius_15dp)
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply).isEnabled = true
        } else if (detailInfo.joined) {
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply).text =
                requireView().findViewById<TextView>(R.id.tv_punch_detail_start_date).text.toString()
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply)
                .setBackgroundResource(R.drawable.shape_c3_radius_15dp)
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply)
                .setText(R.string.immediately_participate_get_coin)
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply)
                .setBackgroundResource(R.drawable.shape_orange_radius_15dp)
            requireView().findViewById<Button>(R.id.bt_punch_detail_apply).isEnabled = true
        }
    }

    /**
     * Completed or single-reward-abort state: no schedule block, but a success badge and the
     * current keep rate, and the button switches to the next-issue action.
     */
    private fun showGetBonus() {
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_content).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_overall_list).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_punch_detail_punch_success).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_punch_detail_punch_success_tips).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_punch_detail_pool_amount).text = detailInfo.total_coin.toString()
        requireView().findViewById<TextView>(R.id.tv_punch_detail_apply_people).text =
            String.format(JsonUtils.getString(R.string.apply_people_format), detailInfo.total_users.toString())
        val contentTips = String.format(JsonUtils.getString(R.string.current_time_punch_tips), detailInfo.current_keep_rate)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_last_time_punch_tips).text =
            Html.fromHtml(contentTips)
        requireView().findViewById<Button>(R.id.bt_punch_detail_apply).setText(R.string.challenge_the_next_issue)
        requireView().findViewById<Button>(R.id.bt_punch_detail_apply)
            .setBackgroundResource(R.drawable.shape_orange_radius_15dp)
        requireView().findViewById<Button>(R.id.bt_punch_detail_apply).isEnabled = true
    }

    /**
     * Fail state shows only the fail block and the ad container with the keep rate; showDetail has
     * already hidden the content and ranking sections.
     */
    private fun showPunchFail() {
        requireView().findViewById<LinearLayout>(R.id.ll_punch_detail_fail).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.fl_ad).visibility = View.VISIBLE
        val peopleTips = String.format(JsonUtils.getString(R.string.keep_going_people_format), detailInfo.current_keep_rate)
        requireView().findViewById<TextView>(R.id.tv_punch_detail_keep_going_people).text = Html.fromHtml(peopleTips)
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail).isRefreshing = true
    }

    /**
     * Also stops any refresh spinner, so a failed request does not leave it turning.
     */
    override fun showToast(msg: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_punch_detail).isRefreshing = false
        ToastUtils.show(msg)
    }

    /**
     * Renders the native ad into the reused ad view. A render error is only printed, and prepare
     * still runs on the same view.
     */
    override fun setAdView(mNativeAd: NativeAd) {
        try {
            mNativeAd.renderAdView(mATNativeAdView, NativeAdView(mActivity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mNativeAd.prepare(mATNativeAdView)
    }

    /**
     * Status values that showDetail compares with detailInfo.status; 1 and 2 share one layout.
     */
    companion object {
        const val STATUS_PENDING = 0
        const val STATUS_COMMON_COMPLETE = 1
        const val STATUS_SINGLE_REWARD_ABORT = 2
        const val STATUS_FAIL = 3

        /**
         * Writes the argument keys that onCreate reads back with the same strings.
         */
        fun newInstance(mainType: Int, subType: Int): PunchDetailFragment {
            val args = Bundle()
            args.putInt("TASK_MAIN_TYPE", mainType)
            args.putInt("TASK_SUB_TYPE", subType)
            val fragment = PunchDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
