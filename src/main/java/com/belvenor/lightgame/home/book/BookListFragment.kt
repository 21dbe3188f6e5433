/*
 * Shows a pull-to-refresh list of books and opens a book's detail screen when a row is tapped.
 * initView wires the refresh gesture, the list and the back button, then loads once, and each load
 * asks the presenter using the saved token. The presenter answers through getBookListSuccess,
 * which refills the list the adapter was built on, or through showToast, and both stop the refresh
 * spinner.
 */
package com.belvenor.lightgame.home.book

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultBookList
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import android.view.View
import kotlinx.android.synthetic.main.fragment_home_book_list.*

class BookListFragment : BaseFragment<BookListPresenter>(), BookListContract.BookListView, BaseQuickAdapter.OnItemClickListener {

    private lateinit var bookListAdapter: BookListAdapter

    private val bookList = ArrayList<ResultBookList.Data>()

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_book_list
    }


    override fun initView() {
        srl_book_list.setOnRefreshListener {
            refreshData()
        }

        // Pull-to-refresh is only enabled while the list is scrolled to the top
        rv_book_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no children the top is treated as 0, so refresh stays enabled on an empty
                // list. A first child scrolled partly above the view has a negative top, which
                // disables refresh.
                val topRowVerticalPosition = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                srl_book_list.setEnabled(topRowVerticalPosition >= 0)
            }
        })
        rv_book_list.layoutManager = LinearLayoutManager(mActivity)
        rv_book_list.isNestedScrollingEnabled = false
        // The adapter is given this same list, so new data must be copied into it in place, as
        // getBookListSuccess does, not assigned as a new list.
        bookListAdapter = BookListAdapter(bookList)
        bookListAdapter.bindToRecyclerView(rv_book_list)
        bookListAdapter.onItemClickListener = this
        iv_toolbar_back.setOnClickListener { mActivity.finish() }
        refreshData()
    }

    private fun refreshData() {
        // The !! throws a NullPointerException if no token is stored.
        presenter.getBookList(SharedPrefUtils.instance.getToken()!!)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes bookList directly, which matches the rows because the adapter
        // shares that list.
        HomeActivity.launcherBookDetail(mActivity,bookList[position].book_id)
    }

    override fun initPresenter(): BookListPresenter = BookListPresenter(this)

    override fun getBookListSuccess(bookList: MutableList<ResultBookList.Data>) {
        srl_book_list.isRefreshing = false
        this.bookList.clear()
        this.bookList.addAll(bookList)
        bookListAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_book_list.isRefreshing = true
    }
    override fun showToast(msg: String) {
        srl_book_list.isRefreshing = false
        ToastUtils.show(msg)
    }

}
