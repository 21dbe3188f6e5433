/*
 * Shows the details, task lists and game download button for one challenge activity. onCreate
 * reads the activity id that newInstance put in the arguments. onResume, swipe-to-refresh, the
 * refresh icon and a "refresh" link all call the presenter's requestDetail; its success callback
 * getChallengeDetailSuccess stores detailBean and fills the header, the registration section and
 * the three task lists. Most handlers dereference detailBean with !!, so they assume a load has
 * already succeeded. Download button clicks drive Aria tasks keyed by the game's download_url, and
 * Aria events reach the on* methods through the listener proxy. Those methods feed
 * updateTaskState, while updateBtnUI reconciles the state with Aria's stored entity and the
 * installed package.
 */
package com.belvenor.lightgame.home.challengelist.detail

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.LinkType
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.DownloadProgressButton
import com.tbruyelle.rxpermissions2.RxPermissions

class ChallengeDetailFragment : BaseFragment<ChallengeDetailPresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    ExpandableTextView.OnLinkClickListener, ChallengeDetail.View, DownloadProgressButton.OnDownLoadClickListener {

    override fun initPresenter(): ChallengeDetailPresenter {
        return ChallengeDetailPresenter(this)
    }
    /**
     * arguments!! throws if the fragment was built without arguments, so create it through
     * newInstance, which always sets them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments!!.let {
            activityId = it.getInt(ACTIVITY_ID)
        }
    }


    /**
     * Overwritten in onCreate. Bundle.getInt yields 0 when the key is missing, so the initial 1 is
     * seen only before onCreate runs.
     */
    private var activityId = 1
    /**
     * The three adapters are assigned in initView, so any callback that touches them must come
     * after initView.
     */
    private lateinit var levelAdapter: CommonTaskAdapter
    private lateinit var payAdapter: CommonTaskAdapter
    private lateinit var leaderBoardTaskAdapter: LeaderBoardTaskAdapter

    private var detailBean: ResultActivityDetail.Data? = null
    /**
     * Backing lists owned by the adapters. getChallengeDetailSuccess refills them in place with
     * clear and addAll, so the adapters keep the same list reference and notifyDataSetChanged is
     * enough.
     */
    private val levelTaskList = mutableListOf<ResultActivityDetail.Data.Task>()
    private val payTaskList = mutableListOf<ResultActivityDetail.Data.Task>()
    private val leaderBoardTaskList = mutableListOf<ResultActivityDetail.Data.TopConfig>()

    override fun initView() {
        isKeyboardEnable = true

        // Registering this fragment with Aria is what lets the download events reach onWait
        // through onTaskComplete below. The click handlers also address their tasks through
        // Aria.download(this).
        Aria.download(this).register()

        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_challenge_detail).setOnRefreshListener {
            loadChallengeDetail()
        }

        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_level).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_level).isNestedScrollingEnabled = false
        levelAdapter = CommonTaskAdapter(levelTaskList, false)
        levelAdapter.bindToRecyclerView(view!!.findViewById(R.id.rv_challenge_detail_level))
        // levelAdapter and payAdapter share this listener, and onItemChildClick tells them apart
        // by identity.
        levelAdapter.onItemChildClickListener = this

        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_pay).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_pay).isNestedScrollingEnabled = false
        payAdapter = CommonTaskAdapter(payTaskList, true)
        payAdapter.bindToRecyclerView(view!!.findViewById(R.id.rv_challenge_detail_pay))
        payAdapter.onItemChildClickListener = this

        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_leader_board).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_leader_board).isNestedScrollingEnabled = false
        leaderBoardTaskAdapter = LeaderBoardTaskAdapter(leaderBoardTaskList, true)
        // No child-click listener is set on the leader board adapter, so its rows never trigger a
        // reward request.
        leaderBoardTaskAdapter.bindToRecyclerView(view!!.findViewById(R.id.rv_challenge_detail_leader_board))


        // These texts are set again in getChallengeDetailSuccess when the user is not registered.
        // Their SELF-type links are handled by onLinkClickListener.
        view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_01)
            .setContent(JsonUtils.getString(R.string.task_condition_01))
        view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_01).setLinkClickListener(this)
        view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_02)
            .setContent(JsonUtils.getString(R.string.task_condition_02))
        view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_02).setLinkClickListener(this)

        view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).setOnDownLoadClickListener(this)

        this.view!!.findViewById<ImageView>(R.id.iv_challenge_detail_back).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.iv_challenge_detail_like).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_level_task).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_pay_task).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_leader_board_task).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.iv_challenge_detail_refresh).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume. updateBtnUI runs right away with the previous detailBean; on
        // the first resume that is null, so it does nothing until the load succeeds and calls it
        // again.
        loadChallengeDetail()
        updateBtnUI()

    }

    private fun loadChallengeDetail() {
        // getToken()!! throws NullPointerException when no token is stored.
        presenter.requestDetail(SharedPrefUtils.instance.getToken()!!, activityId)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_challenge_detail_back -> {
                mActivity.finish()
            }
            R.id.iv_challenge_detail_like -> {
                // Whether to favorite or unfavorite depends on detailBean.favorited. That flag
                // changes only in collectionSuccess and unCollectionSuccess, so a failed request
                // leaves it and the icon unchanged. A tap before the first successful load throws
                // on detailBean!!.
                if (detailBean!!.favorited) {
                    presenter.unCollection(SharedPrefUtils.instance.getToken()!!, detailBean!!.activity_info.id)
                } else {
                    presenter.collection(SharedPrefUtils.instance.getToken()!!, detailBean!!.activity_info.id)
                }
            }
            R.id.ll_challenge_detail_level_task -> {
                showLevelTask()
            }
            R.id.ll_challenge_detail_pay_task -> {
                showPayTask()
            }
            R.id.ll_challenge_detail_leader_board_task -> {
                showLeaderBoardTask()
            }
            R.id.iv_challenge_detail_refresh -> {
                loadChallengeDetail()
            }
        }
    }

    /**
     * Un-bolds all three tab titles and hides every indicator, list and the shared tips text. Each
     * show* method calls this first and then turns on only its own tab.
     */
    private fun resetTaskTabs() {
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_level_task).setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        view!!.findViewById<View>(R.id.v_challenge_detail_level_task).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_level).visibility = View.GONE

        view!!.findViewById<TextView>(R.id.tv_challenge_detail_pay_task).setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        view!!.findViewById<View>(R.id.v_challenge_detail_pay_task).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_pay).visibility = View.GONE

        view!!.findViewById<TextView>(R.id.tv_challenge_detail_leader_board_task).setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_task_tips).visibility = View.GONE
        view!!.findViewById<View>(R.id.v_challenge_detail_leader_board_task).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_leader_board).visibility = View.GONE
    }

    private fun showLevelTask() {
        // The indicator's visibility serves as the selected flag. Tapping the tab that is already
        // selected does nothing, and the level tab leaves the tips text hidden.
        if (view!!.findViewById<View>(R.id.v_challenge_detail_level_task).visibility == View.GONE) {
            resetTaskTabs()

            view!!.findViewById<TextView>(R.id.tv_challenge_detail_level_task).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            view!!.findViewById<View>(R.id.v_challenge_detail_level_task).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_level).visibility = View.VISIBLE
        }
    }

    private fun showPayTask() {
        if (view!!.findViewById<View>(R.id.v_challenge_detail_pay_task).visibility == View.GONE) {
            resetTaskTabs()

            view!!.findViewById<TextView>(R.id.tv_challenge_detail_pay_task).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            // The pay tab shows a fixed tips string, while the leader board tab shows
            // top_description from detailBean. Both use the same tips TextView.
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_task_tips).text = JsonUtils.getString(R.string.pay_task_tips)
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_task_tips).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.v_challenge_detail_pay_task).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_pay).visibility = View.VISIBLE
        }
    }

    private fun showLeaderBoardTask() {
        if (view!!.findViewById<View>(R.id.v_challenge_detail_leader_board_task).visibility == View.GONE) {
            resetTaskTabs()

            view!!.findViewById<TextView>(R.id.tv_challenge_detail_leader_board_task).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            view!!.findViewById<View>(R.id.v_challenge_detail_leader_board_task).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_task_tips).text = detailBean!!.activity_info.top_description
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_task_tips).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_challenge_detail_leader_board).visibility = View.VISIBLE
        }
    }

    override fun onLinkClickListener(type: LinkType, content: String, selfContent: String) {
        // Only SELF links are handled. "check" opens the server list with the displayed challenge
        // name and detailBean.server_list, and "refresh" reloads; any other content is ignored.
        if (type == LinkType.SELF) {
            when (selfContent) {
                "check" -> {
                    HomeActivity.launcherServerList(mActivity, view!!.findViewById<TextView>(R.id.tv_challenge_detail_name).text.toString(), detailBean!!.server_list)
                }
                "refresh" -> {
                    loadChallengeDetail()
                }
            }
        }
    }

    override fun getChallengeDetailSuccess(info: ResultActivityDetail.Data) {
        // Stops the refresh spinner and stores detailBean first, because updateBtnUI and the later
        // handlers read it.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_challenge_detail).isRefreshing = false
        detailBean = info
        val gameInfo = info.game_info
        val activityInfo = info.activity_info
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_title).text = gameInfo.name
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_name).text = "${gameInfo.name}  ${activityInfo.name}"
        GlideUtils.showWithPlaceholderAndError(
            mActivity,
            gameInfo.icon_url,
            R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small,
            view!!.findViewById(R.id.iv_challenge_detail_avatar)
        )
        if (info.favorited) {
            view!!.findViewById<ImageView>(R.id.iv_challenge_detail_like).setImageResource(R.drawable.ic_liked)
        } else {
            view!!.findViewById<ImageView>(R.id.iv_challenge_detail_like).setImageResource(R.drawable.ic_un_like)
        }
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_size).text = gameInfo.pkg_size
        // left_days is split into two digit views. For example, 27 gives "2" and "7", 7 gives "0"
        // and "7", and 123 gives "12" and "3", because integer division keeps every digit above
        // the ones place.
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_tens_digit).text = "${info.left_days / 10}"
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_digit).text = "${info.left_days % 10}"
        // Shows the coin still left in the pool. For example, total_coin 1000 minus fetched_coin
        // 250 gives 750 before formatCoin.
        view!!.findViewById<TextView>(R.id.tv_challenge_detail_prize_pool_amount).text =
            JsonUtils.formatCoin(activityInfo.total_coin - activityInfo.fetched_coin)

        view!!.findViewById<TextView>(R.id.tv_challenge_detail_device_id).text =
            String.format(JsonUtils.getString(R.string.device_id_format), if (TextUtils.isEmpty(AppState.androidId)) AppState.appVersion else AppState.androidId)

        // A registered user sees role details and the condition block is hidden. Otherwise the
        // condition block is shown and its texts and link listener are applied again.
        if (info.registered) {
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_status).setText(R.string.your_information)
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_condition).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_role_info).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_role_account).text =
                String.format(JsonUtils.getString(R.string.account_format), info.role_info.account_username)
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_role_server).text =
                String.format(JsonUtils.getString(R.string.server_format), info.role_info.server_name)
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_role_name).text =
                String.format(JsonUtils.getString(R.string.role_name_format), info.role_info.role_name)
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_role_level).text =
                String.format(JsonUtils.getString(R.string.role_level_format), info.role_info.role_level.toString())
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_role_pay).text =
                String.format(JsonUtils.getString(R.string.role_pay_format), JsonUtils.formatCash(info.role_info.pay_amount_total))
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_role_create_time).text =
                String.format(JsonUtils.getString(R.string.role_create_time_format), info.role_info.created_at)
            val rewardExpirationDate = String.format(JsonUtils.getString(R.string.reward_expiration_date_format), info.activity_info.end_time)
            // Html.fromHtml renders any markup in the formatted string as styled text.
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_reward_expiration_date).text = Html.fromHtml(rewardExpirationDate)
        } else {
            view!!.findViewById<TextView>(R.id.tv_challenge_detail_status).setText(R.string.not_register)
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_condition).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_role_info).visibility = View.GONE
            view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_01)
                .setContent(JsonUtils.getString(R.string.task_condition_01))
            view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_01).setLinkClickListener(this)
            view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_02)
                .setContent(JsonUtils.getString(R.string.task_condition_02))
            view!!.findViewById<ExpandableTextView>(R.id.etv_challenge_detail_condition_02).setLinkClickListener(this)
        }
        // detailBean is non-null from here on, so this call can sync the button with Aria and the
        // installed package.
        updateBtnUI()

        levelTaskList.clear()
        levelTaskList.addAll(info.level_tasks)
        levelAdapter.notifyDataSetChanged()
        // A section's tab header is hidden when its list is empty. The currently selected tab and
        // its list visibility are not changed here.
        if (levelTaskList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_level_task).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_level_task).visibility = View.VISIBLE
        }

        payTaskList.clear()
        payTaskList.addAll(info.pay_tasks)
        payAdapter.notifyDataSetChanged()
        if (payTaskList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_pay_task).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_pay_task).visibility = View.VISIBLE
        }

        leaderBoardTaskList.clear()
        leaderBoardTaskList.addAll(info.top_configs)
        leaderBoardTaskAdapter.notifyDataSetChanged()
        if (leaderBoardTaskList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_leader_board_task).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_challenge_detail_leader_board_task).visibility = View.VISIBLE
        }
    }

    override fun collectionSuccess() {
        view!!.findViewById<ImageView>(R.id.iv_challenge_detail_like).setImageResource(R.drawable.ic_liked)
        ToastUtils.showCompleteToast(R.string.collection_success)
        // Updating the flag makes the next like tap send the opposite request.
        detailBean!!.favorited = true
    }

    override fun unCollectionSuccess() {
        view!!.findViewById<ImageView>(R.id.iv_challenge_detail_like).setImageResource(R.drawable.ic_un_like)
        ToastUtils.showCompleteToast(R.string.cancel_collection_success)
        detailBean!!.favorited = false
    }

    override fun receiveRewardSuccess() {
        ToastUtils.showCompleteToast(R.string.receive_success)
        // Reloads so the task lists reflect the reward that was just received.
        loadChallengeDetail()
    }

    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_challenge_detail).isRefreshing = true
    }

    override fun showToast(msg: String) {
        // Also stops the refresh spinner, so any message shown through the view ends the loading
        // state that showLoading started.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_challenge_detail).isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == levelAdapter) {
            // position indexes the adapter's backing list directly. The reward request carries
            // that task's task_info.id.
            presenter.receiveReward(SharedPrefUtils.instance.getToken()!!, levelTaskList[position].task_info.id)
        } else if (adapter == payAdapter) {
            presenter.receiveReward(SharedPrefUtils.instance.getToken()!!, payTaskList[position].task_info.id)
        }
    }

    companion object {
        const val ACTIVITY_ID = "ACTIVITY_ID"

        /**
         * Stores id under ACTIVITY_ID, which is the key onCreate reads back.
         */
        fun newInstance(id: Int): ChallengeDetailFragment {
            val bundle = Bundle()
            val reviewFragment: ChallengeDetailFragment = ChallengeDetailFragment()
            bundle.putInt(ACTIVITY_ID, id)
            reviewFragment.arguments = bundle
            return reviewFragment
        }
    }

    override fun setLayoutId() = R.layout.fragment_earn_challenge_detail
    override fun clickDownload() {
        // Asks for WRITE_EXTERNAL_STORAGE through RxPermissions before downloading. When it is
        // denied, only a toast is shown.
        RxPermissions(mActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                // Creates the Aria task keyed by download_url. For example, a game named Foo is
                // saved as Privacy.APK_PATH + "Foo.apk". Inside the lambda, this still refers to
                // the fragment.
                Aria.download(this)
                    .load(detailBean!!.game_info.download_url)
                    .setFilePath(Privacy.APK_PATH + detailBean!!.game_info.name + ".apk")
                    .create()
                this@ChallengeDetailFragment.view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).startDownload()
            } else {
                ToastUtils.show(R.string.please_grant_permission)
            }
        }
    }

    override fun clickPause() {
        // Pause and resume both find the stored Aria entity by download_url and then act on the
        // task by its id.
        val id = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url).id
        Aria.download(this).load(id).stop()
    }

    override fun clickResume() {
        val id = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url).id
        Aria.download(this).load(id).resume()
    }


    override fun clickFinish() {
        // Runs only when the downloaded file is missing: it cancels the Aria task, sets state -1
        // and resets the button. If the file exists, nothing happens here.
        if (!JsonUtils.isFileExists(detailBean!!.game_info.downLoadPath)) {
            val id = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url).id
            Aria.download(this).load(id).cancel(true)
            detailBean!!.game_info.state = -1
            this@ChallengeDetailFragment.view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).reset()
            ToastUtils.show(R.string.install_error_tips)
        }
    }

    override fun clickOpen() {
        // Acts only when the package is not installed. If the APK is still at downLoadPath, state
        // becomes 1 and the button shows completed; otherwise the task is cancelled, state becomes
        // -1 and the button is reset.
        try {
            if (!JsonUtils.isAppInstalled(detailBean!!.game_info.pkg_name)) {
                if (JsonUtils.isApkExists(detailBean!!.game_info.downLoadPath)) {
                    detailBean!!.game_info.state = 1
                    this@ChallengeDetailFragment.view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).showCompleted()
                    ToastUtils.show(R.string.app_uninstall_error_tips)
                } else {
                    val id = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url).id
                    Aria.download(this).load(id).cancel(true)
                    detailBean!!.game_info.state = -1
                    this@ChallengeDetailFragment.view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).reset()
                    ToastUtils.show(R.string.app_not_exists_error_tips)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this@ChallengeDetailFragment.view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).reset()
            ToastUtils.show(R.string.unknown_open_error_tips)
        }
    }

    /**
     * These methods map Aria events to the numeric states used by game_info and
     * DownloadProgressButton.setState: wait and pre map to 3, running to 4, stop to 2, cancel to
     * -1, fail to 0 and complete to 1. updateBtnUI also uses -2 for an installed app.
     */
    fun onWait(task: DownloadTask) {
        updateTaskState(task, 3)
    }

    fun onPre(task: DownloadTask) {
        updateTaskState(task, 3)
    }

    fun onTaskRunning(task: DownloadTask) {
        updateTaskState(task, 4)
    }


    fun onTaskStop(task: DownloadTask) {
        updateTaskState(task, 2)
    }


    fun onTaskCancel(task: DownloadTask) {
        updateTaskState(task, -1)
    }

    fun onTaskFail(task: DownloadTask) {
        updateTaskState(task, 0)
    }

    fun onTaskComplete(task: DownloadTask) {
        updateTaskState(task, 1)
    }

    private fun updateTaskState(task: DownloadTask, downloadState: Int) {
        try {
            // Events for other downloads are ignored by comparing the task key with this game's
            // download_url. An event before the first load throws on detailBean!!, and the catch
            // below swallows it.
            if (detailBean!!.game_info.download_url == task.key) {
                // Progress, state and file path are copied into game_info so that clickFinish and
                // clickOpen later check the path that Aria actually used.
                detailBean!!.game_info.process = task.percent
                detailBean!!.game_info.state = downloadState
                detailBean!!.game_info.downLoadPath = task.filePath
                view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).setProgress(task.percent)
                view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).setState(downloadState)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Syncs the download button with the stored download entity and the installed package.
     */
    private fun updateBtnUI() {
        // Does nothing until a detail load succeeds. A stored Aria entity overrides game_info's
        // state, path and progress but not the button's progress. An installed package then
        // overrides everything with -2 and showInstalled, so installed wins over any download
        // state.
        if (detailBean != null) {
            val entity = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url)
            if (entity != null) {
                detailBean!!.game_info.state = entity.state
                detailBean!!.game_info.downLoadPath = entity.filePath
                detailBean!!.game_info.process = entity.percent
                view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).setState(entity.state)
            }
            if (JsonUtils.isAppInstalled(detailBean!!.game_info.pkg_name)) {
                detailBean!!.game_info.state = -2
                view!!.findViewById<DownloadProgressButton>(R.id.bt_challenge_detail_open_task).showInstalled()
            }
        }

    }

    override fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the whole host activity, yet the result of super.onKeyDownChild is still
        // returned.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mActivity.finish()
        }
        return super.onKeyDownChild(keyCode, event)
    }
}
