/*
 * Shows one list of collection entries whose contents and display type arrive in the arguments
 * bundle that newInstance builds. onCreate copies them into collectionList. initView binds a
 * CollectionAdapter to that list and sets the empty tip. refreshData later refills the same list
 * and redraws it. A click opens a challenge detail only for TYPE_COMPLETE.
 */
package com.belvenor.lightgame.mine.collection.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultCollectionList
import com.belvenor.lightgame.home.HomeActivity
import kotlinx.android.synthetic.main.fragment_mine_collection_list.*

class CollectionListFragment: BaseFragment<CollectionListPresenter>(), BaseQuickAdapter.OnItemClickListener{

    // Replaced in onCreate from the arguments; this default holds only until then.
    private var type =
        TYPE_COMPLETE

    private var collectionList = ArrayList<ResultCollectionList.Data.ActivityInfo>()

    private lateinit var collectionAdapter: CollectionAdapter

    override fun initPresenter(): CollectionListPresenter {
        return CollectionListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when no arguments bundle was set, and a missing list fails the non-null
        // cast, so the fragment has to be built through newInstance.
        type = arguments!!.getInt(COLLECTION_TYPE)
        collectionList.clear()
        collectionList.addAll(arguments!!.getSerializable(COLLECTION_LIST) as ArrayList<ResultCollectionList.Data.ActivityInfo>)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_collection_list
    }

    override fun initView() {
        if (collectionList.isEmpty())
            tv_collection_empty_tips.visibility = View.VISIBLE
        else
            tv_collection_empty_tips.visibility = View.GONE

        rv_collection.layoutManager = LinearLayoutManager(mActivity)
        // The adapter is handed collectionList itself, the same object that refreshData clears and
        // refills.
        collectionAdapter = CollectionAdapter(collectionList,type)
        collectionAdapter.bindToRecyclerView(rv_collection)
        collectionAdapter.onItemClickListener = this
    }

    /**
     * 刷新列表数据
     */
    fun refreshData(list: ArrayList<ResultCollectionList.Data.ActivityInfo>){
        // Needs initView to have run first, because collectionAdapter is lateinit and the empty
        // tip view must exist. The list is refilled in place, so the object given to the adapter
        // stays the one that changes.
        collectionList.clear()
        collectionList.addAll(list)
        if (collectionList.isEmpty())
            tv_collection_empty_tips.visibility = View.VISIBLE
        else
            tv_collection_empty_tips.visibility = View.GONE
        collectionAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The list goes into the bundle as a Serializable under COLLECTION_LIST, and onCreate
         * reads it back with the type.
         */
        fun newInstance(list: ArrayList<ResultCollectionList.Data.ActivityInfo>, type: Int): CollectionListFragment {
            return CollectionListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(COLLECTION_LIST, list)
                    putInt(COLLECTION_TYPE, type)
                }
            }
        }

        // 参与中
        const val TYPE_PROCESSING = 2
        // 已领取
        const val TYPE_COMPLETE = 1
        // 红包领取明细
        const val TYPE_RECEIVE_DETAIL = 3
        const val COLLECTION_TYPE = "COLLECTION_TYPE"
        const val COLLECTION_LIST = "COLLECTION_LIST"
    }

    // position indexes collectionList, matching the adapter rows. Types other than TYPE_COMPLETE
    // ignore the click.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(type){
            TYPE_COMPLETE ->{
                HomeActivity.launcherChallengeDetail(mActivity, collectionList[position].activity.id)
            }
        }
    }
}
