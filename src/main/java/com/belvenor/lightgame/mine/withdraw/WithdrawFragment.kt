/*
 * Shows a screen for turning coins or balance into cash, and the type argument decides which.
 * TYPE_WITHDRAW uses coin labels and coin checks, while any other value uses balance and
 * WeChat-binding checks. onResume, pull-to-refresh and MessageEvent code 2 each ask the presenter
 * for the config, which returns through showWithdrawConfig, fills configList and selects the first
 * item. Selecting an item runs checkCondition as a preview that only colors the button. Tapping
 * the button runs it again for real, showing a toast or dialog for the first unmet rule or asking
 * the presenter to withdraw.
 */
package com.belvenor.lightgame.mine.withdraw

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.MessageEvent
import com.belvenor.lightgame.bean.result.ResultWeChatConfig
import com.belvenor.lightgame.bean.result.ResultWithdraw
import com.belvenor.lightgame.bean.result.ResultWithdrawConfig
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.WeChatUtils
import com.belvenor.lightgame.view.decoration.DecorationEarnPlayEarnItem
import com.belvenor.lightgame.view.dialog.AuthenticateDialog
import com.belvenor.lightgame.view.dialog.AuthenticateTipsDialog
import com.belvenor.lightgame.view.dialog.WithdrawFailDialog
import com.belvenor.lightgame.view.dialog.WithdrawStatusDialog
import kotlinx.android.synthetic.main.fragment_mine_withdraw.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawFragment : BaseFragment<WithdrawPresenter>(), View.OnClickListener, Withdraw.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Read from arguments in onCreate, then compared against TYPE_WITHDRAW and TYPE_EXCHANGE
     * throughout to pick labels, checks and result handling.
     */
    private var withdrawType = 0
    private lateinit var withdrawAmountAdapter: WithdrawAmountAdapter
    /**
     * The item last picked by onItemClick and set only there, so readers rely on
     * showWithdrawConfig having selected position 0 first.
     */
    private lateinit var selectConfig: ResultWithdrawConfig.Data.Config
    /**
     * Latest server config; the bind callbacks flip its flags locally so checkCondition sees a
     * finished binding before the next refresh.
     */
    private lateinit var configData: ResultWithdrawConfig.Data
    /**
     * The same list instance the adapter is built with, so showWithdrawConfig refills it in place
     * and calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private val configList = ArrayList<ResultWithdrawConfig.Data.Config>()
    /**
     * Created fresh by each showAuthenticateDialog call; the SMS and bind callbacks use it, so
     * they assume that dialog has been shown at least once.
     */
    private lateinit var authenticateDialog: AuthenticateDialog

    companion object {
        const val WITHDRAW_TYPE = "WITHDRAW_TYPE"
        const val TYPE_WITHDRAW = 0  //提现
        const val TYPE_EXCHANGE = 1  //兑换

        //任务类型: 1-新人任务; 2-活跃天数任务; 3-无门槛任务
        const val TYPE_NEWCOMERS = 1  //新手任务
        const val TYPE_ACTIVE_DAYS = 2 //签到天数
        const val TYPE_NO_THRESHOLD = 3  //无门槛

        /**
         * Stores the type in arguments so it survives fragment recreation; onCreate reads it back.
         */
        fun newInstance(type: Int): WithdrawFragment {
            val fragment = WithdrawFragment()
            val bundle = Bundle()
            bundle.putInt(WITHDRAW_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passes withdrawType as it is at that moment; the field stays 0 (TYPE_WITHDRAW) until
     * onCreate reads the arguments.
     */
    override fun initPresenter() = WithdrawPresenter(this, withdrawType)

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_withdraw
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! assumes the fragment was built through newInstance; without arguments this
        // throws.
        withdrawType = arguments!!.getInt(WITHDRAW_TYPE)
    }

    override fun initView() {
        // Paired with unregister in onDestroyView so events do not reach a fragment whose views
        // are gone.
        EventBus.getDefault().register(this)

        // True for TYPE_WITHDRAW, where every choice below takes the coin-side resources and hides
        // the WeChat block; any other type gets balance text and the WeChat block.
        val isExchange = withdrawType == TYPE_WITHDRAW

        //我的余额/金币
        tv_withdraw_type_amount_title.setText(if (isExchange) R.string.my_coin else R.string.my_balance)

        //提现记录/兑换记录
        tv_withdraw_record.setText(if (isExchange) R.string.exchange_record else R.string.withdraw_record)

        //约等于多少元
        tv_withdraw_yuan.visibility = if (isExchange) View.VISIBLE else View.GONE

        //提现方式/兑换方式
        tv_withdraw_type_title.setText(if (isExchange) R.string.exchange_type else R.string.withdraw_method)

        //提现图标/兑换图标
        iv_withdraw_type.setImageResource(if (isExchange) R.drawable.ic_exchange_rmb else R.drawable.ic_withdraw_wechat)

        //选择 提现/兑换 金额
        tv_withdraw_amount_title.setText(if (isExchange) R.string.exchange_amount else R.string.withdraw_amount)

        //你需要/需要 金币/余额
        tv_withdraw_need_title.setText(if (isExchange) R.string.need_coin else R.string.need_balance)

        //提现/兑换
        bt_withdraw_now.setText(if (isExchange) R.string.exchange_now else R.string.withdraw_now)

        //提现说明/兑换说明
        tv_withdraw_explanation_title.setText(if (isExchange) R.string.exchange_explanation_title else R.string.withdraw_explanation)

        //提现说明
        tv_withdraw_explanation.setText(if (isExchange) R.string.withdraw_explanation_1 else R.string.withdraw_explanation_2)

        //微信信息
        ll_withdraw_wechat.visibility = if (isExchange) View.GONE else View.VISIBLE

        srl_withdraw.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })

        // Three amount cards per row; nested scrolling is off so the grid scrolls with its parent.
        rv_withdraw_amount.layoutManager = GridLayoutManager(mActivity, 3)
        rv_withdraw_amount.addItemDecoration(DecorationEarnPlayEarnItem())
        rv_withdraw_amount.setNestedScrollingEnabled(false)
        // The adapter also gets withdrawType and shares configList by reference.
        withdrawAmountAdapter = WithdrawAmountAdapter(configList, withdrawType)
        withdrawAmountAdapter.bindToRecyclerView(rv_withdraw_amount)
        withdrawAmountAdapter.setOnItemClickListener(this)

        tv_withdraw_record.setOnClickListener(this)
        iv_withdraw_type.setOnClickListener(this)
        bt_withdraw_now.setOnClickListener(this)
        tv_withdraw_to_finish_task.setOnClickListener(this)
        tv_withdraw_bind_wechat.setOnClickListener(this)
        tv_withdraw_wechat_name.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume picks up changes made on other screens.
        refreshData()
    }

    //刷新数据
    private fun refreshData() {
        // The !! throws if no token is stored. Results come back through showWithdrawConfig and
        // showWechatConfig, and errors through showMessage.
        presenter.getWithdrawConfig(SharedPrefUtils.instance.getToken()!!)
        presenter.getWechatConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            // Only event code 2 triggers a refresh; other codes are ignored.
            2 -> {
                refreshData()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_withdraw_record -> {
                MineActivity.startRecord(mActivity, withdrawType)
            }

            R.id.tv_withdraw_wechat_name, R.id.tv_withdraw_bind_wechat -> {
                WeChatUtils.login()
            }

            R.id.tv_withdraw_to_finish_task -> {
                // Reads the label written by onItemClick as state: the novice branch sets
                // to_finish and the level branch sets to_upgrade, and each picks a different
                // launcherTask argument (1 or 0).
                if (tv_withdraw_to_finish_task.text.toString() == JsonUtils.getString(R.string.to_finish))
                    HomeActivity.launcherTask(mActivity, 1)
                else
                    HomeActivity.launcherTask(mActivity, 0)
            }

            R.id.bt_withdraw_now -> {  //提现
                checkCondition(true)
            }

            R.id.iv_withdraw_type -> { //微信提现
                // Only the TYPE_EXCHANGE screen reacts to this icon, and only with a tip toast.
                if (withdrawType == TYPE_EXCHANGE)
                    ToastUtils.instance.show(R.string.wechat_withdraw_tips)
            }

            else -> {
            }
        }
    }

    /**
     * With isWithdraw false (from onItemClick) every outcome only recolors bt_withdraw_now grey or
     * orange. With true (from the button) the first unmet rule shows its toast or dialog, and
     * passing all rules submits through isMeetCondition. Checks run in a fixed order and stop at
     * the first failure.
     */
    private fun checkCondition(isWithdraw: Boolean) {
        //防止还没加载完就滑动列表就滑动列表然后点击提现
        if (!::configData.isInitialized) return

        //判断是否满足条件
        if (withdrawType == TYPE_WITHDRAW) {
            // Coins needed are amount times 100, so an amount of 30 needs 3000 coins; onItemClick
            // displays the same figure.
            val coin = selectConfig.amount * 10000 / 100

            //余额不足
            if (coin > configData.coin_amount) {
                notMeetCondition(isWithdraw, R.string.account_coin_inadequate, 0, "")
                return
            }

            //新手任务
            if (selectConfig.withdrawal_type == TYPE_NEWCOMERS) {
                if (!configData.fetched_all_novice_task) {
                    notMeetCondition(isWithdraw, R.string.novice_task_not_completed, 0, "")
                    return
                }
            }

            //达到指定等级
            if (selectConfig.level_not_reached) {
                notMeetCondition(isWithdraw, R.string.level_condition_not_completed, 0, "")
                return
            }

            //活跃天数
            if (selectConfig.withdrawal_type == TYPE_ACTIVE_DAYS) {
                // Reached only after the coin, novice and level checks pass. For example,
                // limit_day 7 and login_days 4 give day 3, which goes into the dialog text with
                // the formatted amount.
                if (selectConfig.limit_day > configData.login_days) {
                    val day = selectConfig.limit_day - configData.login_days
                    val content = String.format(
                        JsonUtils.getString(R.string.authenticate_tips_active_days)
                        , day.toString(), JsonUtils.formatCash(selectConfig.amount)
                    )
                    notMeetCondition(isWithdraw, 0, 2, content)
                } else {
                    isMeetCondition(isWithdraw)
                }
            } else {
                isMeetCondition(isWithdraw)
            }

        } else {
            val amount = selectConfig.amount
            // For the non-coin type the amount is compared directly with rmb_amount. Phone binding
            // and then WeChat binding must follow, and their failures are reported as dialog types
            // 1 and 3.
            if (amount > configData.rmb_amount) {
                notMeetCondition(isWithdraw, R.string.account_balance_inadequate, 0, "")
                return
            }
            if (!configData.mobile_bind) {
                notMeetCondition(isWithdraw, 0, 1, "")
                return
            }
            if (!configData.wechat_bind) {
                notMeetCondition(isWithdraw, 0, 3, "")
                return
            }
            isMeetCondition(isWithdraw)
        }
    }

    /**
     * 提现/兑换条件不足
     * @param isWithdraw 是否点击了提现/兑换按钮
     * @param strRes 提示文本
     * @param type 0:提示文本 1:显示认证弹窗 2:显示活跃天数提示弹窗 3:显示绑定微信提示弹窗
     * @param content 提示弹窗内容
     */
    private fun notMeetCondition(isWithdraw: Boolean, strRes: Int, type: Int, content: String) {
        // When only previewing, strRes and content are ignored and the button just turns grey.
        if (isWithdraw) {
            when (type) {
                0 -> {
                    ToastUtils.instance.show(strRes)
                }
                1 -> {
                    showAuthenticateDialog(false)
                }
                2 -> {
                    showAuthenticateTipsDialog(true, content)
                }
                3 -> {
                    // Type 3 ignores the content argument and passes the WeChat name from
                    // configData instead.
                    showAuthenticateTipsDialog(false, configData.wechat_name)
                }
            }
        } else {
            bt_withdraw_now.setBackgroundResource(R.drawable.shape_ae_radius_20dp)
        }
    }

    //满足提现/兑换条件
    private fun isMeetCondition(isWithdraw: Boolean) {
        if (isWithdraw) {
            // The outcome arrives in showWithdrawResult.
            presenter.withdraw(SharedPrefUtils.instance.getToken()!!, selectConfig.id)
        } else {
            bt_withdraw_now.setBackgroundResource(R.drawable.shape_orange_radius_20dp)
        }
    }

    //显示认证弹窗
    private fun showAuthenticateDialog(justAuthenticateRealName: Boolean) {
        // A new dialog replaces any earlier one. It receives the presenter, whose replies then
        // arrive here as onSmsSent or the bind callbacks.
        authenticateDialog = AuthenticateDialog(
            mActivity,
            justAuthenticateRealName,
            presenter
        )
        authenticateDialog.show()
    }

    //显示认证提示弹窗
    private fun showAuthenticateTipsDialog(isActive: Boolean, content: String) {
        // isActive is true for the active-days tip and false for the WeChat-binding tip; the bind
        // action starts WeChat login.
        val dialog = AuthenticateTipsDialog(mActivity, isActive, content, object : AuthenticateTipsDialog.OnDialogClickListener {
            override fun onBindWechat() {
                WeChatUtils.login()
            }
        })
        dialog.show()
    }

    override fun showWithdrawConfig(info: ResultWithdrawConfig.Data) {
        // Stops the spinner started by showLoading.
        srl_withdraw.isRefreshing = false
        configData = info

        //微信是否绑定
        if (withdrawType == TYPE_EXCHANGE && info.wechat_bind) {
            ll_withdraw_wechat_bound.visibility = View.VISIBLE
            tv_withdraw_wechat_name.text = configData.user_wechat_nickname
            ll_withdraw_wechat_not_bind.visibility = View.GONE
        } else {
            ll_withdraw_wechat_not_bind.visibility = View.VISIBLE
            ll_withdraw_wechat_bound.visibility = View.GONE
        }

        //当前账户余额/金币
        if (withdrawType == TYPE_WITHDRAW) {
            tv_withdraw_amount.text = info.coin_amount.toString()
            // Coin mode also shows an approximate cash value converted by JsonUtils.coinToYuan.
            tv_withdraw_yuan.text = String.format(
                JsonUtils.getString(R.string.about_yuan_format),
                JsonUtils.coinToYuan(info.coin_amount))
        } else {
            tv_withdraw_amount.text = String.format(
                JsonUtils.getString(R.string.yuan_format),
                JsonUtils.formatCash(info.rmb_amount))
        }

        //可以兑换金币(提现余额
        configList.clear()
        configList.addAll(info.config_list)
        withdrawAmountAdapter.notifyDataSetChanged()
        // Selects the first item after each refresh, which sets selectConfig and runs the preview
        // check. It expects config_list to be non-empty, since position 0 is indexed directly.
        onItemClick(withdrawAmountAdapter, null, 0)
    }

    override fun onSmsSent() {
        authenticateDialog.startCountDown()
    }

    override fun onIdentityBound() {
        authenticateDialog.dismiss()
        ToastUtils.instance.showCompleteToast(R.string.bind_success)
        // A local flag update, so the next checkCondition reads it without a refetch.
        configData.identity_bind = true
    }

    override fun onPhoneBound() {
        authenticateDialog.dismiss()
        ToastUtils.instance.showCompleteToast(R.string.bind_success)
        configData.mobile_bind = true
    }

    override fun bindPhoneAndIdentitySuccess() {
        authenticateDialog.dismiss()
        ToastUtils.instance.showCompleteToast(R.string.bind_success)
        // Sets both flags at once, matching what the two separate callbacks above set
        // individually.
        configData.mobile_bind = true
        configData.identity_bind = true
    }

    override fun showWechatConfig(result: ResultWeChatConfig.Data) {
        // Registers with WeChat using the server-supplied config; WeChatUtils.login is called from
        // the bind links and the tips dialog.
        WeChatUtils.regToWx(mActivity, result)
    }

    override fun showWithdrawResult(result: ResultWithdraw.Data?) {
        // Coin mode branches on the selected item's task type: novice items close the activity,
        // and others open the record list for this type.
        if (withdrawType == TYPE_WITHDRAW) {
            //1-新手任务; 2-活跃天数任务
            if (selectConfig.withdrawal_type == TYPE_NEWCOMERS) {
                //兑换成功
                ToastUtils.instance.showCompleteToast(R.string.exchange_success)
                mActivity.finish()
            } else {
                //提示兑换成功，跳转兑换记录
                ToastUtils.instance.showCompleteToast(R.string.exchange_success_tips)
                MineActivity.startRecord(mActivity, withdrawType)
            }
        } else {
            //微信钱包异常
            if (result!!.review_status == 2 && result.send_status == 3)
                WithdrawFailDialog(mActivity, result.send_error_message).show()
            else
            //微信钱包提现状态
                WithdrawStatusDialog(mActivity, result).show()
        }
    }

    /**
     * Also called directly by showWithdrawConfig with a null view and position 0. It first makes
     * every condition view visible and then hides the ones the chosen task type does not need, so
     * nothing carries over from the previous item.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        withdrawAmountAdapter.setSelectIndex(position)
        selectConfig = configList[position]
        checkCondition(false)

        ll_withdraw_condition.visibility = View.VISIBLE
        ll_withdraw_task.visibility = View.VISIBLE
        v_withdraw_line.visibility = View.VISIBLE
        tv_withdraw_tips2.visibility = View.VISIBLE

        // The same coin figure as in checkCondition, so an amount of 30 gives 3000.
        val needValue = selectConfig.amount * 10000 / 100
        if (withdrawType == TYPE_WITHDRAW)
            tv_withdraw_need_amount.text = needValue.toString()
        else
            tv_withdraw_need_amount.text = String.format(
                JsonUtils.getString(R.string.yuan_format),
                JsonUtils.formatCash(selectConfig.amount))

        when (selectConfig.withdrawal_type) {
            //1-新手任务
            TYPE_NEWCOMERS -> {
                if (configData.fetched_all_novice_task) {
                    ll_withdraw_condition.visibility = View.GONE
                } else {
                    tv_withdraw_tips1.setText(R.string.novice_task_not_completed)
                    tv_withdraw_to_finish_task.setText(R.string.to_finish)
                    v_withdraw_line.visibility = View.GONE
                    tv_withdraw_tips2.visibility = View.GONE
                }
            }
            //2-活跃天数任务
            TYPE_ACTIVE_DAYS -> {
                // Compares against AppState.coinAmount, not configData.coin_amount, when deciding
                // whether to show the level row.
                if (AppState.coinAmount < needValue) {
                    //如果金币不足,则不显示升级状态
                    ll_withdraw_condition.visibility = View.GONE
                } else {
                    if (selectConfig.level_not_reached) {
                        tv_withdraw_tips1.text = String.format(
                            JsonUtils.getString(R.string.level_required_format),
                            selectConfig.min_level_info.name
                        )
                        tv_withdraw_to_finish_task.setText(R.string.to_upgrade)
                    } else {
                        ll_withdraw_task.visibility = View.GONE
                        v_withdraw_line.visibility = View.GONE
                    }
                }

                // Clamped so the tip never shows negative days; for example, limit_day 7 and
                // login_days 9 give 0. The formatted string is parsed as HTML so markup in the
                // resource renders styled.
                var days = selectConfig.limit_day - configData.login_days
                if (days < 0) days = 0
                val sb = String.format(
                    JsonUtils.getString(R.string.sign_days_withdraw_tips),
                    selectConfig.limit_day.toString(),
                    JsonUtils.formatCash(selectConfig.amount),
                    days.toString(), JsonUtils.formatCash(selectConfig.amount)
                )
                tv_withdraw_tips2.text = Html.fromHtml(sb)
            }
            //3-无门槛任务
            TYPE_NO_THRESHOLD -> {
                ll_withdraw_condition.visibility = View.GONE
            }
            else -> {
                // Unknown task types are treated like no-threshold ones.
                ll_withdraw_condition.visibility = View.GONE
            }
        }
    }

    override fun showLoading() {
        // Shown while the presenter loads; cleared by showWithdrawConfig or showMessage.
        srl_withdraw.isRefreshing = true
    }

    override fun showMessage(msg: String) {
        // The presenter's error path stops the spinner and shows the message as a toast.
        srl_withdraw.isRefreshing = false
        ToastUtils.instance.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
