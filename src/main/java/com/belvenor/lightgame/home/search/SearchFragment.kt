/*
 * Runs the search screen. An IME search action saves the keyword, refreshes history and opens the
 * result screen. A four-column grid of hot games and a list of past keywords are reloaded from the
 * presenter on every resume. Both adapters wrap the fragment's own ArrayLists, so each update
 * clears and refills a list in place and then notifies its adapter. Tapping a history row repeats
 * that search, and tapping a hot game opens its current activity if it has one.
 */
package com.belvenor.lightgame.home.search

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.SearchHistoryBean
import com.belvenor.lightgame.bean.result.ResultSearchHotGame
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.InputMethodUtil
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_earn_search.*

class SearchFragment : BaseFragment<SearchPresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, Search.View {

    // searchHotGameAdapter reads this list directly. It is refilled in place rather than
    // reassigned, so the adapter keeps the same instance.
    private var hotGameList = ArrayList<ResultSearchHotGame.Data>()
    private lateinit var searchHotGameAdapter: SearchHotGameAdapter

    // searchHistoryAdapter reads this list directly. Rows are also removed from it one by one when
    // their close icon is tapped.
    private var historyList = ArrayList<SearchHistoryBean>()
    private lateinit var searchHistoryAdapter: SearchHistoryAdapter

    override fun initPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    override fun initView() {
        edt_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled. Returning false leaves every action
                // unconsumed, so default IME handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes input of only spaces count as empty, which shows the prompt
                    // instead of searching.
                    val text = edt_search.text.toString().trim()
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show(JsonUtils.getString(R.string.please_input_keyword))
                        InputMethodUtil.closeInputMethod(edt_search, mActivity)
                    } else {
                        InputMethodUtil.closeInputMethod(mActivity)
                        JsonUtils.saveSearchKeyword(text)
                        // 每搜索一次就更新历史记录
                        presenter.getHistory()
                        HomeActivity.launcherSearchResult(mActivity, text)
                        // Clearing the field after launching leaves the box empty when the user
                        // comes back.
                        edt_search.setText(null)
                    }
                }
                return false
            }
        })

        rv_search_hot_game.layoutManager = GridLayoutManager(mActivity,4)
        rv_search_hot_game.isNestedScrollingEnabled = false
        searchHotGameAdapter = SearchHotGameAdapter(hotGameList)
        searchHotGameAdapter.bindToRecyclerView(rv_search_hot_game)
        searchHotGameAdapter.onItemClickListener = this

        rv_search_history.layoutManager = LinearLayoutManager(mActivity)
        rv_search_history.isNestedScrollingEnabled = false
        searchHistoryAdapter = SearchHistoryAdapter(historyList)
        searchHistoryAdapter.bindToRecyclerView(rv_search_history)
        // History rows get both listeners: child clicks for the close icon and item clicks for the
        // whole row. The hot-game grid gets only item clicks.
        searchHistoryAdapter.onItemChildClickListener = this
        searchHistoryAdapter.onItemClickListener = this

        tv_search_cancel.setOnClickListener(this)
        tv_search_clear.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Both lists reload on each resume, so keywords saved while away appear when the screen
        // comes back.
        presenter.getHotGame()
        presenter.getHistory()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_search_cancel -> {
                mActivity.finish()
            }
            R.id.tv_search_clear -> presenter.clearHistory()
        }
    }

    override fun getHotGameSuccess(list: List<ResultSearchHotGame.Data>) {
        hotGameList.clear()
        hotGameList.addAll(list)
        searchHotGameAdapter.notifyDataSetChanged()
    }

    override fun getHistorySuccess(list: List<SearchHistoryBean>) {
        // An empty result only hides the history section. historyList and the adapter keep
        // whatever rows they held before.
        if (list.isEmpty()) {
            ll_search_history.visibility = View.GONE
        } else {
            ll_search_history.visibility = View.VISIBLE
            historyList.clear()
            historyList.addAll(list)
            searchHistoryAdapter.notifyDataSetChanged()
        }
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.iv_history_close -> {
                // The bean is read before removeAt so that delete() can still be called on it
                // after the row leaves the list. The screen updates first, then the bean is
                // deleted.
                val bean = historyList[position]
                historyList.removeAt(position)
                searchHistoryAdapter.notifyDataSetChanged()
                bean.delete()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter is compared by identity. The history adapter repeats a past search, and any
        // other adapter is treated as the hot-game grid.
        if (adapter == searchHistoryAdapter) {
            val bean = historyList[position]
            HomeActivity.launcherSearchResult(mActivity, bean.keyword)
            // The keyword is saved again, as on the typed path, but history is not reloaded here.
            // It refreshes on the next onResume.
            JsonUtils.saveSearchKeyword(bean.keyword)
        } else {
            val current_activity = hotGameList[position].current_activity
            // A hot game with no current_activity shows a no-activity toast instead of navigating.
            // Otherwise its id opens the challenge detail.
            if (current_activity != null) {
                HomeActivity.launcherChallengeDetail(mActivity, current_activity!!.id)
            } else {
                ToastUtils.show(R.string.no_activity)
            }
        }
    }

    /**
     * 加载布局文件id
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_search
    }
}
