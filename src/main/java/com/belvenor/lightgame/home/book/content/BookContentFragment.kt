/*
 * Shows one chapter of a book in a text reader view, with a chapter drawer, title and tool bars, a
 * night-mode toggle, a settings popup and a bulk-purchase popup. The book and chapter ids come
 * from the arguments. initView renders the current chapter from JsonUtils and asks the presenter
 * for the book details; the presenter reports back through the BookContent.View callbacks. Those
 * callbacks refill the shared chapters list, recompute the neighbour ids in
 * updateChapterNavigation and recount unpurchased chapters in refreshData. currentChapterId,
 * preChapterId and nextChapterId are shared by every navigation path; 0 means there is no
 * neighbour and -1 means its automatic purchase failed.
 */
package com.belvenor.lightgame.home.book.content

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bifan.txtreaderlib.a.f
import com.bifan.txtreaderlib.bean.TxtMsg
import com.bifan.txtreaderlib.interfaces.ICenterAreaClickListener
import com.bifan.txtreaderlib.interfaces.IPageEndListener
import com.bifan.txtreaderlib.main.n
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultBookChapter
import com.belvenor.lightgame.bean.result.ResultBookInfo
import com.belvenor.lightgame.home.book.detail.BookDetailAdapter
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.dialog.LoadingDialog
import com.belvenor.lightgame.view.dialog.ToEarnDialog
import com.belvenor.lightgame.view.popup.BookContentSettingPopup
import com.belvenor.lightgame.view.popup.BuyMultipleChaptersPopup
import kotlinx.android.synthetic.main.fragment_home_book_content.*

/**
 * @description 书籍内容页
 */
class BookContentFragment : BaseFragment<BookContentPresenter>(),
    View.OnClickListener,
    ICenterAreaClickListener, IPageEndListener,
    BaseQuickAdapter.OnItemClickListener,
    BookContent.View {

    // The fragment must be built through newInstance, because onCreate reads both ids back with
    // arguments!!, which throws if the arguments are missing.
    companion object {
        const val BOOK_ID = "BOOK_ID"
        const val CHAPTER_ID = "CHAPTER_ID"
        fun newInstance(bookId: Int, chapterId: Int): BookContentFragment {
            val fragment = BookContentFragment()
            val bundle = Bundle()
            bundle.putInt(BOOK_ID, bookId)
            bundle.putInt(CHAPTER_ID, chapterId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var bookId: Int = 0 //书籍id
    // The current and neighbour ids are rewritten together: a path that changes currentChapterId
    // then calls loadCurrentText, whose callback recomputes preChapterId and nextChapterId.
    private var currentChapterId: Int = 0 //当前阅读的章节ID
    // Besides real ids, preChapterId and nextChapterId hold 0 (no chapter on that side, or the
    // chapters are not loaded yet) and -1 (set by autoBuySingleChapterFail).
    private var preChapterId: Int = 0 //上一章ID
    private var nextChapterId: Int = 0 //下一章ID
    // The adapter is built on this very list instance, so getBookDetailSuccess clears and refills
    // it in place; assigning a new list would leave the drawer showing stale rows.
    private var chapters: ArrayList<ResultBookInfo.Data.Chapter> = ArrayList() //章节目录
    private lateinit var bookDetailAdapter: BookDetailAdapter //章节目录适配器
    // Stays null until getBookDetailSuccess runs; multipleBuyChapters checks it, and refreshData
    // assumes it is set.
    private var result: ResultBookInfo.Data? = null //书籍详情结果
    // notBuyCount and startChapter are recomputed together by refreshData and passed to the
    // purchase popup on each open.
    private var notBuyCount: Int = 0 //未购买章节
    private var buyPopup: BuyMultipleChaptersPopup? = null //购买弹窗
    private var settingPopup: BookContentSettingPopup? = null //设置弹窗
    private var selectChapterId: Int = 0 //点击要选择的目标章节Id
    // Set back to null after every dismiss, so each showLoadDialog after that creates a new
    // dialog.
    private var loadingDialog: LoadingDialog? = null //加载弹窗
    private var startChapter = "" //购买起始章节

    override fun initPresenter(): BookContentPresenter {
        return BookContentPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_book_content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //接收参数
        bookId = arguments!!.getInt(BOOK_ID)
        currentChapterId = arguments!!.getInt(CHAPTER_ID)
    }

    override fun initView() {
        //是否启用键盘控制
        isKeyboardEnable = true
        //更新阅读布局背景色
        rl_book_content.setBackgroundColor(trv_book_content.backgroundColor)
        //更新章节标题文本颜色
        tv_book_content_chapter_title.setTextColor(trv_book_content.textColor)
        //设置章节目录
        rv_book_content_drawer_chapter.layoutManager = LinearLayoutManager(mActivity)
        rv_book_content_drawer_chapter.isNestedScrollingEnabled = false
        bookDetailAdapter = BookDetailAdapter(chapters)
        bookDetailAdapter.bindToRecyclerView(rv_book_content_drawer_chapter)
        bookDetailAdapter.onItemClickListener = this
        //设置抽屉侧滑
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) //禁止侧边滑动
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) //禁止侧边滑动
            }

            override fun onDrawerOpened(drawerView: View) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED) //放开侧边滑动
            }
        })
        n.f(mActivity, false)
        n.e(mActivity, false)
        //设置文本监听
        trv_book_content.setOnPageEndListener(this)
        trv_book_content.setOnCenterAreaClickListener(this)
        //阅读当前章节
        loadCurrentText(false)
        //设置点击事件
        iv_book_content_back.setOnClickListener(this)
        iv_book_content_catalog.setOnClickListener(this)
        iv_book_content_night.setOnClickListener(this)
        iv_book_content_setting.setOnClickListener(this)
        tv_book_content_drawer_buy.setOnClickListener(this)
        //夜间手动
        if (SharedPrefUtils.helper.isNightMode()) {
            iv_book_content_night.setImageResource(R.drawable.ic_book_content_day)
        } else {
            iv_book_content_night.setImageResource(R.drawable.ic_book_content_night)
        }
        //加载书籍详情
        loadBookInfo()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_book_content_back -> mActivity!!.finish()
            R.id.iv_book_content_catalog -> {
                //打开章节目录
                drawerLayout.openDrawer(drawer_layout_include)
                //隐藏title和tool
                showOrHideTitleAndTool()
            }
            // Each branch applies the other mode's colour pair, saves the new flag and swaps the
            // icon, so the saved flag always names the colours on screen.
            R.id.iv_book_content_night -> {
                //夜间模式转换
                if (SharedPrefUtils.helper.isNightMode()) {
                    //切换回日间
                    setBgAndTextColor(
                        JsonUtils.helper.getColor(R.color.common_color_EFE9DC),
                        JsonUtils.helper.getColor(R.color.common_color_614E29)
                    )
                    SharedPrefUtils.helper.setNightMode(false)
                    //修改图标
                    iv_book_content_night.setImageResource(R.drawable.ic_book_content_night)
                } else {
                    //切换到夜间
                    setBgAndTextColor(
                        JsonUtils.helper.getColor(R.color.common_color_00141F),
                        JsonUtils.helper.getColor(R.color.common_color_27576C)
                    )
                    SharedPrefUtils.helper.setNightMode(true)
                    //修改图标
                    iv_book_content_night.setImageResource(R.drawable.ic_book_content_day)
                }
                //隐藏title和tool
                showOrHideTitleAndTool()
            }
            // showOrHideTitleAndTool is a toggle; the bars are visible when this button is tapped,
            // so the call hides them before the popup appears.
            R.id.iv_book_content_setting -> {
                //隐藏title和tool
                showOrHideTitleAndTool()
                //显示设置弹窗
                showSettingPopup()
            }
            R.id.tv_book_content_drawer_buy -> {
                //多章购买
                multipleBuyChapters()
            }
        }
    }

    /**
     * 设置颜色
     */
    private fun setBgAndTextColor(bgColor: Int, textColor: Int) {
        // Sends the pair to the reader view, the container and the chapter title together; the
        // night toggle and the settings popup's colorChange both go through here.
        trv_book_content.b(bgColor, textColor)
        rl_book_content.setBackgroundColor(bgColor)
        tv_book_content_chapter_title.setTextColor(textColor)
    }

    /**
     * 章节多购
     */
    private fun multipleBuyChapters() {
        // Before the book details arrive there is nothing to sell, so the user gets the loading
        // failure tip instead of the popup.
        if (result == null) {
            ToastUtils.show(R.string.loading_fail_tips_1)
            return
        }
        if (notBuyCount == 0) {
            ToastUtils.show(R.string.all_purchase_tips)
            return
        }
        //初始化购买弹窗
        if (buyPopup == null) {
            buyPopup = BuyMultipleChaptersPopup(
                mActivity,
                object : BuyMultipleChaptersPopup.OnPopupClickListener {
                    override fun buyNow(startChapterId: Int, endChapterId: Int) {
                        //显示加载弹窗
                        showLoadDialog()
                        //调用购买接口
                        presenter.buyChaptersInBulk(
                            SharedPrefUtils.instance.getToken()!!,
                            result!!.id,
                            startChapterId,
                            endChapterId
                        )
                    }
                })
            buyPopup!!.setBackgroundColor(0).showPopupWindow()
        } else {
            buyPopup!!.showPopupWindow()
        }
        //赋值数据
        buyPopup!!.setBookInfo(result!!, startChapter, notBuyCount)
        //关闭章节目录
        drawerLayout.closeDrawer(drawer_layout_include)
    }

    /**
     * 显示设置弹窗
     */
    private fun showSettingPopup() {
        // Built lazily like the purchase popup; later opens reuse the same instance and listener.
        if (settingPopup == null) {
            settingPopup =
                BookContentSettingPopup(mActivity, object : BookContentSettingPopup.OnPopupClickListener {
                    override fun textSizeChange(textSize: Int) {
                        //修改文本大小
                        trv_book_content.textSize = textSize
                        settingPopup!!.setTextSize(textSize)
                    }

                    override fun textPaddingChange(textPadding: Int) {
                        //修改文本间距
                        trv_book_content.textLinePadding = textPadding
                        // The popup is given the value read back from the reader rather than the
                        // raw argument, so it shows what the reader actually holds.
                        settingPopup!!.setTextPadding(trv_book_content.textLinePadding)
                    }

                    override fun colorChange(bgColor: Int, textColor: Int) {
                        setBgAndTextColor(bgColor, textColor)
                    }
                })
            settingPopup!!.setBackgroundColor(0).showPopupWindow()
        } else {
            settingPopup!!.showPopupWindow()
        }
        // Resyncs the size and padding on every open, because they may have changed since the
        // popup was last shown.
        settingPopup!!.setTextSize(trv_book_content.textSize)
        settingPopup!!.setTextPadding(trv_book_content.textLinePadding)
    }

    /**
     * 阅读当前选中章节
     * @param isPer 是否是上一章（默认进度99%）
     */


    private fun loadCurrentText(isPer: Boolean) {
        //加载当前章节
        trv_book_content.a(
            JsonUtils.helper.getChapterText(currentChapterId),
            object : f {
                // The no-argument callback does the follow-up: isPer passes 99.0f to b when
                // stepping back and 0.0f otherwise, then records the reading position and
                // recomputes the neighbours.
                override fun a() {
                    trv_book_content.v()
                    //设置当前读取百分比
                    if (isPer) {
                        //上一章99%的百分比
                        trv_book_content.b(99.0f)
                    } else {
                        //下一章从头开始
                        trv_book_content.b(0.0f)
                    }
                    JsonUtils.helper.recordReading(bookId, currentChapterId)
                    //加载前后章节
                    updateChapterNavigation()
                }

                override fun a(message: String) {
                }

                override fun a(txtMsg: TxtMsg) {
                    // A failure is shown to the user as the TxtMsg's toString text.
                    showToast(txtMsg.toString())
                }
            })
    }

    /**
     * 前一章
     */
    override fun onPreChapter() {
        // -1 means the automatic purchase of that chapter failed, and 0 means the current chapter
        // is first or the list is not loaded; either one only shows a toast. Example: with ids
        // [11, 12, 13] and the reader on 12, preChapterId is 11, so currentChapterId becomes 11
        // and the text loads with isPer true.
        when (preChapterId) {
            -1 -> {
                ToastUtils.show(R.string.pre_chapter_fail_tips2)
            }
            0 -> {
                ToastUtils.show(R.string.pre_chapter_fail_tips1)
            }
            else -> {
                //记录当前章节ID
                currentChapterId = preChapterId
                //阅读目标章节
                loadCurrentText(true)
            }
        }
    }

    /**
     * 后一章
     */
    override fun onNextChapter() {
        // Mirrors onPreChapter. Example: on the last chapter nextChapterId is 0, so only the toast
        // appears; a failed automatic purchase turns it into -1, which picks the other toast.
        when (nextChapterId) {
            -1 -> {
                ToastUtils.show(R.string.next_chapter_fail_tips2)
            }
            0 -> {
                ToastUtils.show(R.string.next_chapter_fail_tips1)
            }
            else -> {
                //记录当前章节ID
                currentChapterId = nextChapterId
                //阅读目标章节
                loadCurrentText(false)
            }
        }
    }

    /**
     * 加载书籍信息
     */
    private fun loadBookInfo() {
        presenter.loadBookInfo(
            SharedPrefUtils.instance.getToken()!!,
            bookId
        )
    }

    /**
     * 目录点击
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the same list the adapter displays, so the row tapped and the id
        // read always match.
        selectChapterId = chapters[position].id
        //判断该章节是否已下载
        if (JsonUtils.helper.isChapterCached(selectChapterId)) {
            currentChapterId = selectChapterId
            loadCurrentText(false)
            //关闭章节目录
            drawerLayout.closeDrawer(drawer_layout_include)
        } else {
            //显示加载弹窗
            showLoadDialog()
            //加载品章节
            presenter.loadBookChapter(
                SharedPrefUtils.instance.getToken()!!,
                selectChapterId,
                false
            )
        }
    }

    /**
     * 加载书籍详情成功
     */
    override fun getBookDetailSuccess(bookInfo: ResultBookInfo.Data) {
        //一定要赋值result（后面使用到该值）
        result = bookInfo
        //更新信息
        tv_book_content_title.text = bookInfo.title
        tv_book_content_drawer_title.text = bookInfo.title
        tv_book_content_drawer_status.text = bookInfo.book_status
        tv_book_content_drawer_count.text =
            String.format(
                JsonUtils.helper.getString(R.string.chapter_count_format),
                bookInfo.chapter_list.size.toString()
            )
        //更新章节列表数据
        chapters.clear()
        // The order matters: result is set first, the list is refilled before the neighbours are
        // searched, and refreshData reads result.chapter_list.
        chapters.addAll(bookInfo.chapter_list)
        bookDetailAdapter.notifyDataSetChanged()
        //检测章节导航
        updateChapterNavigation()
        //刷新购买按钮相关数据
        refreshData()
    }

    /**
     * 加载章节详情成功
     */
    override fun getBookChapterContentSuccess(bookInfo: ResultBookChapter.Data) {
        //阅读当前选择章节
        currentChapterId = bookInfo.id.toInt()
        // The chapter opened is the id in the response, not selectChapterId, so a late reply opens
        // whichever chapter it carries.
        loadCurrentText(false)
        //关闭加载弹窗
        dismissLoadDialog()
        //关闭章节目录
        drawerLayout.closeDrawer(drawer_layout_include)
    }

    /**
     * 批量购买成功
     */
    override fun buyMultipleChaptersSuccess() {
        //关闭加载弹窗
        dismissLoadDialog()
        // Reloading the book re-enters getBookDetailSuccess, where refreshData recounts
        // unpurchased chapters from the new purchased flags.
        ToastUtils.showCompleteToast(R.string.multiple_buy_success)
        //关闭购买弹窗
        if (buyPopup != null) {
            buyPopup!!.dismiss()
        }
        //重新加载book
        loadBookInfo()
    }

    /**
     * 批量购买失败
     */
    override fun buyMultipleChaptersFail() {
        //关闭加载弹窗
        dismissLoadDialog()
        ToastUtils.show(R.string.multiple_buy_fail)
        // On failure the popup stays open and shows its insufficient-balance tip, so the user can
        // retry without reopening it.
        if (buyPopup != null) {
            //显示余额不足提示
            buyPopup!!.showInsufficientBalanceTips()
        }
    }

    /**
     * 自动购买失败
     */
    override fun autoBuySingleChapterFail(chapterId: Int) {
        // Only the neighbour whose id matches is marked -1, which changes the toast shown by
        // onPreChapter or onNextChapter; if neither matches, nothing changes. The mark lasts until
        // updateChapterNavigation overwrites it.
        if (preChapterId == chapterId) {
            preChapterId = -1
        } else if (nextChapterId == chapterId) {
            nextChapterId = -1
        }
    }

    /**
     * 该做任务啦
     */
    override fun showToEarnDialog() {
        // A new dialog is created on every call; none is kept in a field.
        val toEarnDialog = ToEarnDialog(mActivity)
        toEarnDialog.show()
    }

    /**
     * 更新章节导航(每当更新当前章节后需要调用)
     */
    private fun updateChapterNavigation() {
        //无章节，直接返回
        if (chapters.isEmpty()) {
            // An empty list gives no title and no neighbours; the call from getBookDetailSuccess
            // repeats the work once chapters exist.
            return
        }
        //获取当前准备阅读的章节位置
        for (index in 0 until chapters.size) {
            if (currentChapterId == chapters[index].id) {
                //设置标题
                tv_book_content_chapter_title.text = chapters[index].title
                //设置前后章节ID
                if (index == 0) {
                    //目标章节为第一章，则只有后一章可以阅读
                    preChapterId = 0
                    // A one-chapter book takes this branch with both ids 0. Example: with ids [5,
                    // 8, 9] and current 5, pre is 0 and next is 8; with current 9 (the last index)
                    // pre is 8 and next is 0.
                    nextChapterId = if (chapters.size > 1) chapters[index + 1].id else 0
                } else if (index == chapters.size - 1) {
                    //目标章节为最后一张，则只有前一章可以阅读
                    preChapterId = chapters[index - 1].id
                    nextChapterId = 0
                } else {
                    //正常取值
                    preChapterId = chapters[index - 1].id
                    nextChapterId = chapters[index + 1].id
                }
                break
            }
        }
        //加载前后章节
        presenter.loadBookChapter(
            SharedPrefUtils.instance.getToken()!!,
            preChapterId,
            true
        )
        presenter.loadBookChapter(
            SharedPrefUtils.instance.getToken()!!,
            nextChapterId,
            true
        )
    }

    /**
     * 显示Toast
     */
    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * 中间点击
     * @param widthPercentInView
     * @return
     */
    override fun onCenterClick(widthPercentInView: Float): Boolean {
        //显示/隐藏标题栏
        showOrHideTitleAndTool()
        // Center taps only toggle the bars; taps outside the center only close the settings popup
        // and return false.
        return true
    }

    /**
     * 隐藏/显示标题栏和工具栏
     */
    private fun showOrHideTitleAndTool() {
        // The tool bar follows the title bar's state, so the two are always shown or hidden
        // together.
        if (rl_book_content_title.visibility == View.GONE) {
            rl_book_content_title.visibility = View.VISIBLE
            ll_book_content_tool.visibility = View.VISIBLE
        } else {
            rl_book_content_title.visibility = View.GONE
            ll_book_content_tool.visibility = View.GONE
        }
    }

    /**
     * 外面点击
     * @param widthPercentInView
     * @return
     */
    override fun onOutSideCenterClick(widthPercentInView: Float): Boolean {
        //关闭设置弹窗
        closeSettingPopup()
        return false
    }

    /**
     * 显示加载圈
     */
    private fun showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mActivity)
        }
        loadingDialog!!.show()
    }

    /**
     * 隐藏加载圈
     */
    private fun dismissLoadDialog() {
        // A dialog is dismissed only if it is showing, and the field is cleared either way, so
        // calling this with no dialog changes nothing else.
        if (loadingDialog?.isShowing == true) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = null
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        //初始化
        startChapter = ""
        // Both values are reset before counting, so a reload after a purchase does not add to the
        // old totals.
        notBuyCount = 0
        //赋值
        for (bookChapter in result!!.chapter_list) {
            // Counts the unpurchased chapters whose chapter_type is 2, and keeps the title of the
            // first one in list order. Example: types [1, 2, 2] with purchased [false, true,
            // false] give notBuyCount 1 and startChapter set to the third title.
            if (bookChapter.chapter_type == 2 && !bookChapter.purchased) {
                if (TextUtils.isEmpty(startChapter)) {
                    startChapter = bookChapter.title
                }
                notBuyCount++
            }
        }
        // The label changes only when nothing is left to buy; a nonzero count leaves the current
        // text in place.
        if (notBuyCount == 0) {
            tv_book_content_drawer_buy.setText(R.string.all_purchase)
        }
    }

    /**
     * 关闭设置弹窗
     */
    private fun closeSettingPopup() {
        // The popup is dismissed only when it exists and is showing, so outside taps made before
        // it was ever opened do nothing.
        if (settingPopup != null) {
            if (settingPopup!!.isShowing) {
                settingPopup!!.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
