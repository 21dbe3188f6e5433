/*
 * Shows a toolbar titled with try_play_earn_money over a 3-column grid of ten empty-string
 * placeholder items drawn by PlayListAdapter. Tapping any item opens the play detail screen
 * through HomeActivity. The back icon finishes the host activity. The presenter is an empty class,
 * so no data is loaded here.
 */
package com.belvenor.lightgame.home.playlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.home.PlayListAdapter
import com.belvenor.lightgame.view.decoration.DecorationEarnPlayEarnItem

/**
 * 赚钱游戏列表
 */
class PlayListFragment : BaseFragment<PlayListPresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Assigned only in initView, so accessing it earlier throws.
     */
    private lateinit var playListAdapter: PlayListAdapter

    /**
     * The presenter instance comes from createPresenter.
     */
    override fun initPresenter(): PlayListPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): PlayListPresenter {
        return PlayListPresenter()
    }

    /*初始化视图*/
    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.try_play_earn_money)
        // 10个占位条目
        val list = mutableListOf<String>()
        // The range 0..9 is inclusive, giving ten placeholders, which fill four rows of three with
        // one item in the last row.
        for (i in 0..9) {
            list.add("")
        }
        requireView().findViewById<RecyclerView>(R.id.rv_play_list)
            .layoutManager = GridLayoutManager(mActivity, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_play_list)
            .addItemDecoration(DecorationEarnPlayEarnItem())
        requireView().findViewById<RecyclerView>(R.id.rv_play_list)
            .setNestedScrollingEnabled(false)
        playListAdapter =
                PlayListAdapter(list)
        // bindToRecyclerView also sets this adapter on the RecyclerView.
        playListAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_play_list))
        playListAdapter.setOnItemClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_toolbar_back)
            .setOnClickListener(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_play_list
    }

    override fun onClick(v: View?) {
        // The view is asserted non-null, and only the back icon is handled.
        when (v!!.id) {
            R.id.iv_toolbar_back -> mActivity.finish()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is ignored, so every item opens the same detail screen.
        HomeActivity.launcherPlayDetail(mActivity)
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
