/*
 * Shows paged search results for a keyword that arrives through the arguments set by newInstance.
 * initView runs the first search, and the keyboard's search action starts a new search for the
 * edited text. Load-more requests send the keyword with a cursor, lastId, which holds the info.id
 * of the last shown result. The presenter answers through showList, showEmpty, showNoMoreData,
 * hideLoadMore and showError. Tapping a result opens its challenge detail only when the result has
 * an activity.
 */
package com.belvenor.lightgame.home.search.result

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultSearchResult
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.InputMethodUtil
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_earn_search_result.*

class SearchResultFragment : BaseFragment<SearchResultPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchResult.View {
    private lateinit var searchResultAdapter: SearchResultAdapter
    // This is the paging cursor. A value of 0 makes the next showList replace the list; otherwise
    // it holds the last shown result's info.id.
    private var lastId: Int = 0
    private var keyWord: String = ""
    // The adapter wraps this same list, so changes are made in place and then the adapter is
    // notified.
    private val resultList = ArrayList<ResultSearchResult.Data>()

    companion object {
        const val SEARCH_KEYWORD = "SEARCH_KEYWORD"

        fun newInstance(keyWord: String) = SearchResultFragment().apply {
            arguments = Bundle().apply {
                putString(SEARCH_KEYWORD, keyWord)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators throw if the fragment lacks the keyword argument that newInstance puts
        // in.
        keyWord = arguments!!.getString(SEARCH_KEYWORD)!!
    }

    protected override fun initPresenter(): SearchResultPresenter {
        return SearchResultPresenter(this)
    }

    protected override fun setLayoutId(): Int {
        return R.layout.fragment_earn_search_result
    }

    protected override fun initView() {
        edt_search.setText(keyWord)
        edt_search.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val trim = edt_search.text.toString().trim()
                    // A blank query shows a prompt and reopens the keyboard instead of searching.
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.show(JsonUtils.instance.getString(R.string.please_input_keyword))
                        InputMethodUtil.showInputMethod(edt_search, mActivity)

                    } else {
                        InputMethodUtil.closeInputMethod(mActivity)
                        // The trimmed keyword goes to saveSearchKeyword. Resetting lastId makes
                        // the coming showList replace the old results rather than append to them.
                        JsonUtils.saveSearchKeyword(trim)
                        lastId = 0
                        keyWord = trim
                        presenter.getSearchResult(keyWord)
                    }
                }
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        rv_search_result.layoutManager = LinearLayoutManager(mActivity)
        // The adapter wraps resultList itself, so later additions reach it through
        // notifyDataSetChanged.
        searchResultAdapter = SearchResultAdapter(resultList)
        searchResultAdapter.bindToRecyclerView(rv_search_result)
        searchResultAdapter.setOnLoadMoreListener(this)
        searchResultAdapter.onItemClickListener = this
        tv_search_cancel.setOnClickListener(this)
        // The first search uses the keyword from the arguments, with lastId still at 0.
        presenter.getSearchResult(keyWord)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_search_cancel -> mActivity.finish()
        }
    }

    override fun showList(list: List<ResultSearchResult.Data>) {
        tv_search_result_tips.visibility = View.GONE
        // A lastId of 0 marks a new search, so earlier results are dropped
        if (lastId == 0) {
            resultList.clear()
            searchResultAdapter.setNewData(resultList)
        }
        resultList.addAll(list)
        searchResultAdapter.notifyDataSetChanged()
        searchResultAdapter.loadMoreComplete()
        // After appending, the last result's info.id becomes the cursor. For example, results
        // ending with id 57 make the next load-more request pass 57.
        lastId = resultList[resultList.size - 1].info.id
    }

    override fun showEmpty() {
        tv_search_result_tips.visibility = View.VISIBLE
        // The empty tip is shown and the list cleared, but lastId keeps its old value.
        resultList.clear()
        searchResultAdapter.notifyDataSetChanged()
    }

    override fun showNoMoreData() {
        // loadMoreEnd marks the end of the list, while loadMoreFail below lets the adapter offer a
        // retry.
        searchResultAdapter.loadMoreEnd()
    }

    override fun hideLoadMore() {
        searchResultAdapter.loadMoreFail()
    }

    override fun showError(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onLoadMoreRequested() {
        // The adapter calls this near the end of the list; the current keyword and the cursor go
        // to the presenter.
        presenter.getSearchResultMore(keyWord, lastId)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only results with an activity open the challenge detail, using the activity's id; any
        // other result shows a toast.
        if (resultList[position].activity != null) {
            val challengeId = resultList[position].activity!!.id
            HomeActivity.launcherChallengeDetail(mActivity, challengeId)
        } else {
            ToastUtils.show(R.string.no_activity)
        }
    }

}
