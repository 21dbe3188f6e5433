/*
 * Shows one book's details and its chapter list, and lets the user open a chapter or buy several
 * unpurchased chapters at once. onCreate reads the book id, then initView wires the views and
 * calls loadBookDetail. The presenter answers through getBookDetailSuccess, which fills the
 * header, replaces the chapter list and recounts unpurchased chapters. A chapter tap or the read
 * button sets selectChapterId and selectChapterPosition before readChapter runs, because the
 * presenter callbacks use them later. The purchase popup is built on first use and then reused.
 */
package com.belvenor.lightgame.home.book.detail

import android.Manifest.permission
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.BookHistoryBean
import com.belvenor.lightgame.bean.result.ResultBookChapter
import com.belvenor.lightgame.bean.result.ResultBookInfo
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.dialog.ToEarnDialog
import com.belvenor.lightgame.view.popup.BuyMultipleChaptersPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_home_book_detail.*
import org.litepal.LitePal

class BookDetailFragment : BaseFragment<BookDetailPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, BookContract.BookDetailView {

    private lateinit var bookDetailAdapter: BookDetailAdapter

    /**
     * The adapter is built on this same list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private val chapters= ArrayList<ResultBookInfo.Data.Chapter>()
    /**
     * Stays null until the first successful load, and showMultipleBuyPopup refuses to open while
     * it is null.
     */
    private var result: ResultBookInfo.Data? = null
    private var bookId = 0
    private var selectChapterId = 0
    //首个未购买付费章节的标题
    private var startChapter = ""
    /**
     * Count of chapters with chapter_type 2 that are not purchased, recomputed by updateBuyState.
     */
    private var notBuyCount = 0
    private var selectChapterPosition = 0

    //多章购买弹窗
    private var buyPopup: BuyMultipleChaptersPopup? = null

    companion object {
        const val BOOK_ID = "BOOK_ID"

        fun newInstance(id: Int): BookDetailFragment {
            val fragment = BookDetailFragment()
            val bundle = Bundle()
            bundle.putInt(BOOK_ID, id)
            fragment.arguments = bundle
            return fragment
        }

        //购买类型 1.金币 2.人民币
        const val PAY_TYPE_COIN = 1
        const val PAY_TYPE_RMB = 2
    }

    override fun initPresenter(): BookDetailPresenter = BookDetailPresenter(this)

    override fun initView() {
        isKeyboardEnable = true
        //设置刷新
        srl_book_detail.setOnRefreshListener {
            loadBookDetail()
        }
        rv_book_detail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh is enabled only while the first laid-out child's top is at or
                // below the list's top edge, or when there are no children.
                val top = if (recyclerView.childCount == 0)
                    0 else recyclerView.getChildAt(0).top
                srl_book_detail.isEnabled = top >= 0
            }
        })
        rv_book_detail.layoutManager = LinearLayoutManager(mActivity)
        rv_book_detail.isNestedScrollingEnabled = false
        bookDetailAdapter = BookDetailAdapter(chapters).apply {
            bindToRecyclerView(rv_book_detail)
            setOnItemClickListener(this@BookDetailFragment)
        }
        iv_toolbar_back.setOnClickListener(this)
        tv_book_detail_buy.setOnClickListener(this)
        tv_book_detail_read.setOnClickListener(this)
        loadBookDetail()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_toolbar_back -> mActivity.finish()
            R.id.tv_book_detail_buy -> showMultipleBuyPopup()
            R.id.tv_book_detail_read -> {
                val bookHistoryBean = LitePal.where(
                       "book_id = ?", bookId.toString()
                   ).findFirst(BookHistoryBean::class.java)
                if (bookHistoryBean != null) {
                    selectChapterId = bookHistoryBean.chapter_id
                    // indexOfFirst gives -1 when the saved chapter is no longer in the list, and
                    // maxOf turns that into position 0.
                    selectChapterPosition = maxOf(0, chapters.indexOfFirst { it.id == selectChapterId })
                    readChapter()
                } else {
                    // With no reading history, reading starts from the first chapter, going
                    // through the same permission check as a tap.
                    onItemClick(null, null, 0)
                }
            }
        }
    }

    private fun showMultipleBuyPopup() {
        if (result == null) {
            ToastUtils.show(R.string.loading_fail_tips_1)
            return
        }
        if (notBuyCount==0) {
            ToastUtils.show(R.string.all_purchase_tips)
            return
        }
        // The popup is created and shown with a transparent background only once; later clicks
        // just show it again.
        if (buyPopup == null) {
            buyPopup = BuyMultipleChaptersPopup(mActivity, object : BuyMultipleChaptersPopup.OnPopupClickListener {
                override fun buyNow(coins: Int, count: Int) {
                    // The popup supplies coins and count; the book id comes from the loaded
                    // result.
                    presenter.buyMultipleChapters(
                        SharedPrefUtils.instance.getToken()!!, result!!.id, coins, count
                    )
                }
            })
            buyPopup!!.setBackgroundColor(Color.TRANSPARENT)
                .showPopupWindow()
        } else {
            buyPopup!!.showPopupWindow()
        }
        // The book data is passed again on every open, so the popup reflects the latest
        // startChapter and notBuyCount.
        buyPopup!!.setBookInfo(result!!, startChapter, notBuyCount)
    }

    private fun loadBookDetail() {
        presenter.getBookDetail(SharedPrefUtils.instance.getToken()!!, bookId)
    }

    /**
     * 点击选章节
     * */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        selectChapterId = chapters[position].id
        selectChapterPosition = position

        // The chapter opens only if write-storage permission is granted; otherwise only a toast is
        // shown.
        val rxPermission = RxPermissions(mActivity)
        rxPermission.request(permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    readChapter()
                } else {
                    ToastUtils.show(R.string.please_grant_permission)
                }
            }
    }

    private fun readChapter() {
        // A cached chapter opens at once; otherwise the presenter fetches it and showBookChapter
        // opens the reader.
        if (JsonUtils.isChapterCached(selectChapterId)) {
            HomeActivity.launcherBookContent(mActivity, bookId, selectChapterId)
        } else {
            presenter.getBookChapterContent(
                token = SharedPrefUtils.instance.getToken()!!,
                chapterId = selectChapterId
            )
        }
    }

    override fun getBookDetailSuccess(bookInfo: ResultBookInfo.Data) {
        srl_book_detail.isRefreshing = false
        result = bookInfo
        tv_book_detail_name.text = bookInfo.title
        tv_book_detail_author.text = String.format(
            JsonUtils.getString(R.string.book_author_format),
            bookInfo.author
        )
        tv_book_detail_type.text = String.format(
            JsonUtils.getString(R.string.book_type_format),
            bookInfo.book_category
        )
        tv_book_detail_status.text = String.format(
            JsonUtils.getString(R.string.book_status_format),
            bookInfo.book_status
        )
        tv_book_detail_star.text = String.format(
            JsonUtils.getString(R.string.book_star_format),
            bookInfo.book_star.toString()
        )
        // The star value is halved for the rating bar, so a book_star of 8 shows as 4.0.
        rb_book_detail_star.rating = bookInfo.book_star.toFloat() / 2
        tv_book_detail_introduction.setContent(bookInfo.introduce)
        GlideUtils.showWithPlaceholderAndError(mActivity, bookInfo.cover_image_url,
            R.drawable.ic_placeholder_loading_mid,
            R.drawable.ic_placeholder_error_mid, iv_book_detail_img)

        // The list must be refilled before updateBuyState, although that method counts from
        // result.chapter_list and not from this list.
        chapters.clear()
        chapters.addAll(bookInfo.chapter_list)
        bookDetailAdapter.notifyDataSetChanged()
        updateBuyState()
    }

    override fun showBookChapter(bookInfo: ResultBookChapter.Data) {
        srl_book_detail.isRefreshing = false
        // Reached after chapter content has been fetched, so the reader opens with the same
        // selectChapterId that started the request.
        HomeActivity.launcherBookContent(mActivity, bookId, selectChapterId)
        //标记该章节为已购买
        chapters[selectChapterPosition].purchased = true
        bookDetailAdapter.notifyDataSetChanged()
    }

    override fun onBuyMultipleSuccess() {
        ToastUtils.showCompleteToast(R.string.multiple_buy_success)
        buyPopup?.dismiss()
        // The detail is reloaded so the purchased flags and the unpurchased count come from the
        // server.
        loadBookDetail()
    }

    override fun onBuyMultipleFail() {
        ToastUtils.show(R.string.multiple_buy_fail)
        // The popup stays open after a failed purchase so that it can show its
        // insufficient-balance tip.
        buyPopup?.showInsufficientBalanceTips()
    }

    override fun showToEarnDialog() {
        srl_book_detail.isRefreshing = false

        ToEarnDialog(mActivity).show()
    }

    //更新购买状态
    private fun updateBuyState() {
        startChapter = ""
        notBuyCount = 0
        // For example, with chapter types 1, 2, 2 and only the second chapter purchased,
        // startChapter becomes the third chapter's title and notBuyCount becomes 1.
        for (chapter in result!!.chapter_list) {
            if (chapter.chapter_type == 2 && !chapter.purchased) {
                if (TextUtils.isEmpty(startChapter))
                    startChapter = chapter.title
                notBuyCount++
            }
        }
        // The buy button text changes only when nothing is left to buy.
        if (notBuyCount == 0) {
            tv_book_detail_buy.setText(R.string.all_purchase)
        }
    }

    override fun showLoading() {
        srl_book_detail.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_book_detail.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id stored by newInstance is read here, so the fragment must be created with its
        // arguments, and getInt yields 0 if the key is absent.
        bookId = arguments!!.getInt(BOOK_ID)
    }

    override fun setLayoutId(): Int = R.layout.fragment_home_book_detail
}
