/*
 * Grid version of the hybrid feed. It overrides setupList to use two columns with its own
 * creators, click listener and preloading, replaces the refresh listener, and turns off playback
 * on row selection.
 */
package com.draralio.sdk.ui.hybridfeed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;

/** Little videos in a two-column grid; a tap opens the little-video pager. */
public final class HybridMultiFeedFragment extends HybridFeedFragment<HybridMultiFeedPresenter> {

    public static HybridMultiFeedFragment newInstance() {
        return new HybridMultiFeedFragment();
    }

    @Override
    void setupList() {
        // Replaces the LinearLayoutManager, which the parent's initView sets before it calls
        // setupList.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        YLRecycleAdapter ads = new YLRecycleAdapter().itemCreator(new AdViewHolderCreator(this));
        YLRecycleAdapter videos = new YLRecycleAdapter()
                .itemCreator(new MultiViewHolderCreator(this))
                .clickListener(new MultiItemClickListener(this));
        // Unlike the parent, no divider decoration and no auto-play scroll listener are added.
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(ads, videos)
                .footCreator(new FooterViewHolderCreator(this))
                .preLoadNumber(4)
                .preLoadListener(new MultiPreLoadListener(this));
        // Retry taps in the loading view go to the grid's own listener; the parent sets none.
        loadingView.setOnRetryListener(new MultiRetryListener(this));
    }

    @Override
    void bindRefresh(com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener listener) {
        // The passed listener is ignored; MultiRefreshListener is bound instead.
        super.bindRefresh(new MultiRefreshListener(this));
    }

    /** Grid cells play only on their play button (MultiVideoCallback). */
    @Override
    void onItemSelected(int position, MediaInfo media) {
    }
}
