/*
 * Shows one reward activity for a game: it loads the activity detail by the id passed in its
 * arguments, fills the header, task lists and screenshots, and drives two download buttons from
 * download state kept by Aria. onResume calls refreshData, the presenter answers with
 * getDownloadDetailSuccess, and that stores detailBean and calls updateBtnUI to match the buttons
 * to the stored download record. Aria events reach the fragment through the listener proxy and go
 * into updateBtnState, which writes progress, state and file path back into detailBean. Button
 * clicks and download callbacks dereference detailBean with !!, so they rely on a detail load
 * having finished first.
 */
package com.belvenor.lightgame.home.downloadlist.detail

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.bean.result.ResultFishTask
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.home.challengelist.detail.CommonTaskAdapter
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.DownloadProgressButton
import com.belvenor.lightgame.view.decoration.DecorationDownloadDetailImageItem
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_earn_download_detail.*
import java.io.File

/**
 * 应用领红包任务活动详情
 */
class DownloadDetailFragment : BaseFragment<DownloadDetailPresenter>(), View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        DownloadDetail.View, DownloadProgressButton.OnDownLoadClickListener {

    /**
     * newInstance stores the id under ACTIVITY_ID, and onCreate reads it back through arguments!!,
     * so the fragment has to be built with this bundle.
     */
    companion object {
        const val ACTIVITY_ID = "ACTIVITY_ID"
        fun newInstance(id: Int): DownloadDetailFragment {
            val fragment = DownloadDetailFragment()
            val args = Bundle()
            args.putInt(ACTIVITY_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    //注册任务
    private var registerTaskList: ArrayList<ResultActivityDetail.Data.Task> = ArrayList()
    //捕鱼任务
    private var fishTaskList: ArrayList<ResultActivityDetail.Data.Task> = ArrayList()
    private var imageList: ArrayList<ResultActivityDetail.Data.ScreenShot> = ArrayList()
    private lateinit var downloadAdapter: DownloadTaskAdapter
    private lateinit var download2Adapter: DownloadTaskAdapter
    private lateinit var fishAdapter: CommonTaskAdapter
    private lateinit var imageAdapter: DownloadImageAdapter
    /**
     * The default of 1 is replaced in onCreate; if the key is missing, Bundle.getInt gives 0, not
     * 1.
     */
    private var activityId = 1
    /**
     * Null until the first successful load; updateBtnUI does nothing while it is null.
     */
    private var detailBean: ResultActivityDetail.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityId = arguments!!.getInt(ACTIVITY_ID)
    }

    override fun setLayoutId() = R.layout.fragment_earn_download_detail

    override fun initPresenter(): DownloadDetailPresenter = DownloadDetailPresenter(this)

    override fun initView() {
        // Registers this fragment with Aria so download events for it are delivered through the
        // listener proxy.
        Aria.download(this).register()
        srl_download_detail.setOnRefreshListener { refreshData() }
        rv_download_detail_task.layoutManager = LinearLayoutManager(mActivity)
        rv_download_detail_task.isNestedScrollingEnabled = false
        downloadAdapter = DownloadTaskAdapter(registerTaskList)
        downloadAdapter.bindToRecyclerView(rv_download_detail_task)
        downloadAdapter.onItemChildClickListener = this
        //注册任务
        rv_download_detail_register.layoutManager = LinearLayoutManager(mActivity)
        rv_download_detail_register.isNestedScrollingEnabled = false
        // Both download adapters are backed by the same registerTaskList, and only one of their
        // containers is shown at a time, as chosen in getDownloadDetailSuccess.
        download2Adapter = DownloadTaskAdapter(registerTaskList)
        download2Adapter.bindToRecyclerView(rv_download_detail_register)
        download2Adapter.onItemChildClickListener = this
        //捕鱼任务
        rv_download_detail_fish.layoutManager = LinearLayoutManager(mActivity)
        rv_download_detail_fish.isNestedScrollingEnabled = false
        fishAdapter = CommonTaskAdapter(fishTaskList, false)
        fishAdapter.bindToRecyclerView(rv_download_detail_fish)
        fishAdapter.onItemChildClickListener = this

        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_download_detail_image.layoutManager = layoutManager
        rv_download_detail_image.addItemDecoration(DecorationDownloadDetailImageItem())
        rv_download_detail_image.isNestedScrollingEnabled = false
        imageAdapter = DownloadImageAdapter(imageList)
        imageAdapter.bindToRecyclerView(rv_download_detail_image)

        bt_download_detail_download.setOnDownLoadClickListener(this)
        bt_download_detail_open_task.setOnDownLoadClickListener(this)
        iv_toolbar_back.setOnClickListener(this)
        ll_download_detail_register_task.setOnClickListener(this)
        ll_download_detail_fish_task.setOnClickListener(this)
    }

    /**
     * Refreshes from the server and also syncs the buttons at once from the cached detailBean, so
     * the install state updates before the new response arrives.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        updateBtnUI()
    }

    private fun refreshData() {
        presenter.getDownloadDetail(SharedPrefUtils.instance.getToken()!!, activityId)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_toolbar_back -> {
                mActivity.finish()
            }
            R.id.ll_download_detail_register_task -> showRegisterTask()
            R.id.ll_download_detail_fish_task -> showFishTask()
        }
    }

    /**
     * Resets both tabs; showRegisterTask and showFishTask call it first so that only the chosen
     * tab ends up bold and visible.
     */
    private fun showNormalStatus() {
        tv_download_detail_register_task.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        v_download_detail_register_task.visibility = View.GONE
        rv_download_detail_register.visibility = View.GONE
        tv_download_detail_fish_task.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        v_download_detail_fish_task.visibility = View.GONE
        rv_download_detail_fish.visibility = View.GONE
    }

    private fun showRegisterTask() {
        showNormalStatus()
        tv_download_detail_register_task.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        v_download_detail_register_task.visibility = View.VISIBLE
        rv_download_detail_register.visibility = View.VISIBLE
    }

    private fun showFishTask() {
        showNormalStatus()
        tv_download_detail_fish_task.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        v_download_detail_fish_task.visibility = View.VISIBLE
        rv_download_detail_fish.visibility = View.VISIBLE
    }

    /**
     * Stops the refresh spinner, keeps the data for later clicks, then redraws the buttons and
     * rebuilds the lists in place so the bound adapters see the new content.
     */
    override fun getDownloadDetailSuccess(info: ResultActivityDetail.Data) {
        srl_download_detail.isRefreshing = false
        detailBean = info

        val gameInfo = info.game_info
        val activityInfo = info.activity_info
        tv_toolbar_title.text = gameInfo.name
        tv_download_detail_name.text = "${gameInfo.name}  ${activityInfo.name}"
        tv_download_detail_description.text = activityInfo.description
        GlideUtils.showWithPlaceholderAndError(mActivity, gameInfo.icon_url,
                R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small,
                iv_download_detail_avatar)
        tv_download_detail_size.text = gameInfo.pkg_size
        tv_download_detail_introduction.setContent(gameInfo.introduce)

        updateBtnUI()

        // The tabbed register/fish layout is used only when there are fish tasks and
        // AppState.androidId is non-empty; for example, two fish tasks with an empty androidId
        // still fall back to the single register list fed by downloadAdapter.
        if (info.fish_tasks.isNotEmpty() && !TextUtils.isEmpty(AppState.androidId)) {
            ll_register_and_fish_task.visibility = View.VISIBLE
            ll_register_task.visibility = View.GONE
            registerTaskList.clear()
            registerTaskList.addAll(info.register_tasks)
            download2Adapter.notifyDataSetChanged()
            fishTaskList.clear()
            fishTaskList.addAll(info.fish_tasks)
            fishAdapter.notifyDataSetChanged()
        } else {
            ll_register_and_fish_task.visibility = View.GONE
            ll_register_task.visibility = View.VISIBLE
            registerTaskList.clear()
            registerTaskList.addAll(info.register_tasks)
            downloadAdapter.notifyDataSetChanged()
        }

        // Screenshots are replaced wholesale on every load.
        imageList.clear()
        imageList.addAll(info.game_screenshots)
        imageAdapter.notifyDataSetChanged()
    }

    override fun receiveRewardSuccess() {
        ToastUtils.showCompleteToast(R.string.receive_success)
        refreshData()
    }

    /**
     * Replaces only the fish task list; register tasks and buttons are left as they are.
     */
    override fun syncRedEnvelopeTaskSuccess(data: ResultFishTask) {
        fishTaskList.clear()
        fishTaskList.addAll(data.data)
        fishAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_download_detail.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_download_detail.isRefreshing = false
        ToastUtils.show(msg)
    }

    /**
     * Both download adapters index into registerTaskList, and any other adapter, here fishAdapter,
     * indexes into fishTaskList; a successful claim triggers receiveRewardSuccess, which reloads
     * the page.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when {
            adapter == downloadAdapter || adapter == download2Adapter -> {
                presenter.receiveReward(SharedPrefUtils.instance.getToken()!!, registerTaskList[position].task_info.id)
            }
            else -> {
                presenter.receiveReward(SharedPrefUtils.instance.getToken()!!, fishTaskList[position].task_info.id)
            }
        }
    }

    /**
     * 点击type类型为download按钮
     */
    @SuppressLint("CheckResult")
    override fun clickDownload() {
        // The download starts only after write-storage permission is granted, and the file is
        // saved under Privacy.APK_PATH as the last path segment of the game name plus ".apk"; for
        // example, the name "a/b" becomes "b.apk".
        RxPermissions(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        Aria.download(this)
                                .load(detailBean!!.game_info.download_url)
                                .setFilePath(Privacy.APK_PATH+ File(detailBean!!.game_info.name).name + ".apk")
                                .create()
                        // Both buttons mirror the same download, so each state change is applied
                        // to the pair.
                        bt_download_detail_open_task.showStarted()
                        bt_download_detail_download.showStarted()
                    } else {
                        ToastUtils.show(R.string.please_grant_permission)
                    }
                }
    }

    override fun clickPause() {
        // Aria is asked for the stored entity matching the download URL, and the task is addressed
        // by that entity's id.
        val firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url)
        Aria.download(this).load(firstDownloadEntity.id).stop()
    }

    override fun clickResume() {
        val firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url)
        Aria.download(this).load(firstDownloadEntity.id).resume()
    }

    override fun clickFinish() {
        // If the finished file is missing at the recorded path, the task is cancelled with its
        // file removed, the state is set to -1 and the buttons go back to their initial look; if
        // the file is present nothing happens here.
        if (!JsonUtils.isFileExists(detailBean!!.game_info.downLoadPath)) {
            val firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url)
            Aria.download(this).load(firstDownloadEntity.id).cancel(true)
            detailBean!!.game_info.state = -1
            bt_download_detail_open_task.reset()
            bt_download_detail_download.reset()
            ToastUtils.show(R.string.install_error_tips)
        }
    }

    override fun clickOpen() {
        try {
            // Acts only when the package is not installed: with the APK still on disk the state
            // becomes 1 and the buttons show completed; without it the task is cancelled and the
            // buttons are reset as in clickFinish.
            if (!JsonUtils.isAppInstalled(detailBean!!.game_info.pkg_name)) {
                if (JsonUtils.isApkExists(detailBean!!.game_info.downLoadPath)) {
                    detailBean!!.game_info.state = 1
                    bt_download_detail_open_task.showCompleted()
                    bt_download_detail_download.showCompleted()
                    ToastUtils.show(R.string.app_uninstall_error_tips)
                } else {
                    val firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url)
                    Aria.download(this).load(firstDownloadEntity.id).cancel(true)
                    detailBean!!.game_info.state = -1
                    bt_download_detail_open_task.reset()
                    bt_download_detail_download.reset()
                    ToastUtils.show(R.string.app_not_exists_error_tips)
                }
            }

        } catch (e: Exception) {
            // Any failure during the checks resets both buttons and shows a generic error tip.
            e.printStackTrace()
            bt_download_detail_open_task.reset()
            bt_download_detail_download.reset()
            ToastUtils.show(R.string.unknown_open_error_tips)
        }
    }


    // 下载任务回调，由 DownloadDetailFragment$$DownloadListenerProxy 转发
    fun onWait(task: DownloadTask) {
        // Each callback passes a fixed state code: wait and pre give 3, running gives 4, stop
        // gives 2, cancel gives -1, fail gives 0 and complete gives 1.
        updateBtnState(task, 3)
    }

    fun onPre(task: DownloadTask) {
        updateBtnState(task, 3)
    }

    fun running(task: DownloadTask) {
        updateBtnState(task, 4)
    }

    fun taskStop(task: DownloadTask) {
        updateBtnState(task, 2)
    }

    fun taskCancel(task: DownloadTask) {
        updateBtnState(task, -1)
    }

    fun taskFail(task: DownloadTask) {
        updateBtnState(task, 0)
    }

    fun taskComplete(task: DownloadTask) {
        updateBtnState(task, 1)

    }

    /**
     * Events for other downloads are ignored by comparing the task key with this page's download
     * URL; the recorded percent, state and file path are what clickFinish and clickOpen read
     * later.
     */
    private fun updateBtnState(task: DownloadTask, state: Int) {
        try {
            if (detailBean!!.game_info.download_url == task.key) {
                detailBean!!.game_info.process = task.percent
                detailBean!!.game_info.state = state
                detailBean!!.game_info.downLoadPath = task.filePath
                bt_download_detail_open_task.setProgress(task.percent)
                bt_download_detail_download.setProgress(task.percent)
                bt_download_detail_open_task.setState(state)
                bt_download_detail_download.setState(state)
            }
        } catch (e: Exception) {
            // Exceptions are swallowed, so a callback that arrives before detailBean is loaded
            // changes nothing.
            e.printStackTrace()
        }

    }

    /**
     * 同步本地数据库中的下载状态和本页面的数据
     */
    private fun updateBtnUI() {
        // The stored Aria record sets state, path and percent first, and the installed check runs
        // after it so that -2 and the installed look take priority.
        if (detailBean != null) {
            val firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(detailBean!!.game_info.download_url)
            if (firstDownloadEntity != null) {
                detailBean!!.game_info.state = firstDownloadEntity.state
                detailBean!!.game_info.downLoadPath = firstDownloadEntity.filePath
                detailBean!!.game_info.process = firstDownloadEntity.percent
                bt_download_detail_open_task.setState(firstDownloadEntity.state)
                bt_download_detail_download.setState(firstDownloadEntity.state)
            }
            if (JsonUtils.isAppInstalled(detailBean!!.game_info.pkg_name)) {
                detailBean!!.game_info.state = -2
                bt_download_detail_open_task.showInstalled()
                bt_download_detail_download.showInstalled()
            }
        }
    }

    override fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the host activity but still hands the key to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) mActivity.finish()
        return super.onKeyDownChild(keyCode, event)
    }
}
