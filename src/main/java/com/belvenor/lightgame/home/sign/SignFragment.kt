/*
 * Shows the daily sign-in page: the coin balance and streak, a seven-slot reward strip or a date
 * grid, a two-column task grid and the joined-activity list, with pull-to-refresh. loadData asks
 * the presenter for the sign record and the punch summary using the saved token, and the presenter
 * answers through getSignRecordSuccess and getPunchSummarySuccess. Those callbacks refill the
 * shared lists in place and notify the adapters. Signing in runs through a rewarded video: the
 * sign button starts it, and the VideoAdManager listener routes each reward by ad position into a
 * success dialog that can offer a further video.
 */
package com.belvenor.lightgame.home.sign

import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.anythink.nativead.api.ATNative
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultPunchSummary
import com.belvenor.lightgame.bean.result.ResultSignRecord
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.decoration.DecorationSignTaskItem
import com.belvenor.lightgame.view.dialog.SignRuleDialog
import com.belvenor.lightgame.view.dialog.SignSuccessDialog
import kotlinx.android.synthetic.main.fragment_earn_sign.*

//首页-赚钱-签到
class SignFragment : BaseFragment<SignPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, Sign.View {

    // The adapters are created in initView, so any presenter callback that arrives before initView
    // would hit an uninitialised lateinit.
    private lateinit var signDateAdapter: SignDateAdapter //日期adapter
    private lateinit var signParticipatingAdapter: SignParticipatingAdapter //参与的活动adapter
    private lateinit var signTaskAdapter: SignTaskAdapter //任务adapter

    // Holds sign_coin from the latest sign record and is overwritten on every refresh.
    private var signCoin = 0 //当日签到金币数量

    // The adapters keep these exact list objects, so the lists are cleared and refilled in place
    // rather than replaced; a new list object would not be seen by the adapter.
    private val dateList: ArrayList<ResultSignRecord.Data.Date> =
        arrayListOf() //可签到的日期list
    private val participatingList: ArrayList<ResultPunchSummary.Data.JoinedActivity> =
        arrayListOf() //参与的活动list
    private val taskList: ArrayList<ResultPunchSummary.Data.Group> =
        arrayListOf() //任务list

    // Holds the seven strip slots in order. The three lists below are filled in the same loop, so
    // index i in each list belongs to slot i.
    private val signItem: ArrayList<ConstraintLayout> = arrayListOf() //签到item列表
    private val signCheckItem: ArrayList<ImageView> = arrayListOf()
    private val signCoinNumItem: ArrayList<TextView> = arrayListOf()
    private val signDaysItem: ArrayList<TextView> = arrayListOf()

    companion object {
        // This is lateinit, so reading it before it is assigned throws
        // UninitializedPropertyAccessException.
        lateinit var mATNative: ATNative
    }

    override fun setLayoutId() = R.layout.fragment_earn_sign

    override fun initPresenter() = SignPresenter(this)

    override fun initView() {
        isKeyboardEnable = true

        srl_sign.setOnRefreshListener { loadData() }
        GlideUtils.showWithPlaceholderAndError(
            mActivity,
            AppState.avatarUrl,
            R.drawable.ic_default_avatar,
            iv_sign_avatar
        )

        // Each cast throws ClassCastException if the included slot root is not a ConstraintLayout.
        signItem.add(cl_sign_item1 as ConstraintLayout)
        signItem.add(cl_sign_item2 as ConstraintLayout)
        signItem.add(cl_sign_item3 as ConstraintLayout)
        signItem.add(cl_sign_item4 as ConstraintLayout)
        signItem.add(cl_sign_item5 as ConstraintLayout)
        signItem.add(cl_sign_item6 as ConstraintLayout)
        signItem.add(cl_sign_item7 as ConstraintLayout)

        // Each slot contains children with the same ids, so findViewById on the slot returns that
        // slot's own check, coin and days views.
        for (view in signItem) {
            signCheckItem.add(view.findViewById(R.id.iv_sign_check))
            signCoinNumItem.add(view.findViewById(R.id.tv_sign_coin_num))
            signDaysItem.add(view.findViewById(R.id.tv_sign_days))
        }

        //1、日期
        rv_sign_date.layoutManager = GridLayoutManager(mActivity, 7)
        rv_sign_date.isNestedScrollingEnabled = false
        signDateAdapter = SignDateAdapter(dateList)
        signDateAdapter.bindToRecyclerView(rv_sign_date)

        //2、参与
        rv_sign_participating.layoutManager = LinearLayoutManager(mActivity)
        rv_sign_participating.isNestedScrollingEnabled = false
        signParticipatingAdapter = SignParticipatingAdapter(participatingList)
        signParticipatingAdapter.bindToRecyclerView(rv_sign_participating)
        signParticipatingAdapter.onItemClickListener = this

        //3、任务
        rv_sign_task.layoutManager = GridLayoutManager(mActivity, 2)
        rv_sign_task.addItemDecoration(DecorationSignTaskItem())
        rv_sign_task.isNestedScrollingEnabled = false
        signTaskAdapter = SignTaskAdapter(taskList)
        signTaskAdapter.bindToRecyclerView(rv_sign_task)
        signTaskAdapter.onItemClickListener = this

        //签到
        val strAlreadyFormat =
            String.format(JsonUtils.getString(R.string.you_has_sign_in_days_format), "0")
        // Shows a streak of "0" until the first sign record arrives; Html.fromHtml renders any
        // markup in the format string.
        tv_sign_already_format.text = Html.fromHtml(strAlreadyFormat)

        iv_sign_back.setOnClickListener(this)
        tv_sign_rule.setOnClickListener(this)
        tv_sign.setOnClickListener(this)
        tv_sign_all_project.setOnClickListener(this)

        // The listener is registered before the first load, so a reward from a video started on
        // this page is routed here.
        registerVideoAdListener()
        loadData()
    }

    // The !! throws if no token is stored. The two requests are independent, and each success
    // callback stops the refresh spinner, so the first one to return hides it.
    private fun loadData() {
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getSignRecord(token)
        presenter.getPunchSummary(token)
    }

    private fun registerVideoAdListener() {
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(
                activityCodeId: Int,
                data: ResultVideoAdReward.Data
            ) {
                // Routing by position: SignVideoPos is the first sign-in reward and also marks the
                // user as signed; SignAgainVideoPos opens dialog type 2 and SignAfterVideoPos
                // opens type 3. Rewards for any other position are ignored here.
                if (activityCodeId == AdCodeStore.SignVideoPos) {
                    //签到领金币广告
                    handleSignReward(data.reward_amount)
                } else if (activityCodeId == AdCodeStore.SignAgainVideoPos) {
                    showSignSuccessDialog(data.reward_amount, 2)
                } else if (activityCodeId == AdCodeStore.SignAfterVideoPos) {
                    showSignSuccessDialog(data.reward_amount, 3)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // The !! throws if a null view is passed.
        when (v!!.id) {
            //返回
            R.id.iv_sign_back -> mActivity.finish()
            //活动规则
            R.id.tv_sign_rule -> {
                showRuleDialog()
            }
            R.id.tv_sign_all_project -> {
                HomeActivity.launcherPunchParticipatingList(mActivity)
            }
            // tv_sign is disabled once the record reports signed, so this branch only runs while
            // the last record says the user has not signed in.
            R.id.tv_sign -> {
                //签到金额
                val configId: Int =
                    AdCodeStore.SignVideoPos

                //加载激励视频
                VideoAdManager.watchVideo(mActivity, configId, "")
            }
        }
    }

    private fun showRuleDialog() {
        val dialog = SignRuleDialog(mActivity)
        dialog.show()
    }

    // fromType is 1 for the first sign-in reward and 2 or 3 for the follow-up videos (see
    // registerVideoAdListener). The callback's own fromType shadows this one: 2 plays
    // SignAgainVideoPos again, and any other value plays SignAfterVideoPos.
    private fun showSignSuccessDialog(reward_amount: Int, fromType: Int) {
        // Handler() binds to the looper of the calling thread.
        val logicH = Handler()
        val dialog =
            SignSuccessDialog(
                mActivity,
                reward_amount,
                fromType,
                object : SignSuccessDialog.OnWatchConfirmListener {
                    override fun onWatchVideo(fromType: Int) {
                        if (fromType == 2) {
                            VideoAdManager.watchVideo(mActivity, AdCodeStore.SignAgainVideoPos, "")
                        } else {
                            VideoAdManager.watchVideo(mActivity, AdCodeStore.SignAfterVideoPos, "")
                        }
                    }
                })
        // Shows the dialog after a 300 ms delay, and skips it if the activity is already finishing
        // by then.
        logicH.postDelayed({
            if (!mActivity.isFinishing)
                mActivity.runOnUiThread { dialog.show() }
        }, 300)
    }

    override fun getSignRecordSuccess(info: ResultSignRecord.Data) {
        srl_sign.isRefreshing = false

        // Copies the streak length and the sign_more_video_coin value into the shared AppState.
        AppState.signKeepDays = info.keep_days
        AppState.scratchSuccessVideoCoin = info.sign_more_video_coin

        signCoin = info.sign_coin

        tv_sign_coin.text = info.coin_amount.toString()
        val strAlreadyFormat =
            String.format(
                JsonUtils.getString(R.string.you_has_sign_in_days_format),
                info.keep_days.toString()
            )
        tv_sign_already_format.text = Html.fromHtml(strAlreadyFormat)

        //签到信息
        if (info.signed) {
            tv_sign.setText(R.string.already_sign)
            tv_sign.isEnabled = false
        } else {
            tv_sign.text =
                String.format(
                    JsonUtils.getString(R.string.sign_add_coin_format),
                    info.sign_coin.toString()
                )
            tv_sign.isEnabled = true
        }

        //签到任务
        if (info.fetched_all_sign_config) {
            ll_sign_date.visibility = View.GONE
            rv_sign_date.visibility = View.VISIBLE
        } else {
            ll_sign_date.visibility = View.VISIBLE
            rv_sign_date.visibility = View.GONE
            // Reward i fills slot i, which assumes at most seven rewards. Slots beyond the list
            // length keep their earlier text and check state.
            for (i in 0 until info.sign_config_rewards.size) {
                val index = i
                val signReward = info.sign_config_rewards[index]
                if (signReward.fetched) {
                    signCheckItem[i].visibility = View.VISIBLE
                } else {
                    signCheckItem[i].visibility = View.INVISIBLE
                }
                signDaysItem[i].text =
                    String.format(
                        JsonUtils.getString(R.string.day_format),
                        JsonUtils.formatNumber(signReward.sign_days.toString())
                    )
                // Only the last slot shows its amount in the yuan format, using integer division
                // by 10000: 25000 shows as "2". Earlier slots show the raw amount.
                if (i == signCoinNumItem.size - 1) {
                    signCoinNumItem[i].text =
                        String.format(
                            JsonUtils.getString(R.string.yuan_format),
                            (signReward.reward_amount / 10000).toString()
                        )
                } else {
                    signCoinNumItem[i].text = signReward.reward_amount.toString()
                }
            }
        }

        // The date grid is refilled in both branches, even when it is hidden.
        dateList.clear()
        dateList.addAll(info.date_list)
        signDateAdapter.notifyDataSetChanged()
    }

    override fun getPunchSummarySuccess(info: ResultPunchSummary.Data) {
        // The task grid has two columns. onItemClick sends position 0 to list type 1 and every
        // other position to type 2.
        srl_sign.isRefreshing = false

        //任务
        taskList.clear()
        taskList.addAll(info.group_list)
        signTaskAdapter.notifyDataSetChanged()

        //参加的活动
        participatingList.clear()
        // The section is hidden when empty, but the list is still cleared and refilled, so the
        // adapter does not keep stale rows.
        if (info.joined_activities.isEmpty()) {
            ll_sign_participating.visibility = View.GONE
        } else {
            ll_sign_participating.visibility = View.VISIBLE
        }
        participatingList.addAll(info.joined_activities)
        signParticipatingAdapter.notifyDataSetChanged()
    }

    // Reloads both requests so the balance and button state reflect the claimed reward.
    override fun receiveSignRewardSuccess() {
        ToastUtils.showCompleteToast(R.string.receive_success)
        loadData()
    }

    // The first dialog is scheduled before the reload. It appears 300 ms later regardless of how
    // fast the reload finishes.
    private fun handleSignReward(coin: Int) {
        showSignSuccessDialog(coin, 1)

        // This is set from the video reward alone; the reload then updates the button from the
        // server's signed flag.
        AppState.isSigned = true

        loadData()
    }

    override fun showLoading() {
        srl_sign.isRefreshing = true
    }

    // Used on the error path, so it also stops the spinner that showLoading started.
    override fun showToast(msg: String) {
        srl_sign.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Adapters are compared by identity to tell which list was tapped. The position indexes
        // participatingList directly, which matches the adapter's list because both share the same
        // object.
        if (adapter == signParticipatingAdapter) {
            HomeActivity.launcherPunchDetail(
                mActivity,
                participatingList[position].main_activity_type,
                participatingList[position].sub_activity_type
            )
        } else if (adapter == signTaskAdapter) {
            //做任务
            if (position == 0) {
                HomeActivity.launcherPunchList(mActivity, 1)
            } else {
                HomeActivity.launcherPunchList(mActivity, 2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
