/*
 * Builds a mixed video feed on a vertical RecyclerView. initView finds the views and creates an ad
 * manager and a player engine bound to the list. It then calls setupList, which merges an ad
 * adapter and a video adapter into one multi-type adapter with a footer and preloading.
 * onMediaClick passes taps to the presenter. onItemSelected decides for a position whether inline
 * playback starts or the player stops. onShow pauses or resumes the presenter's current media, and
 * onDestroyView releases the player.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.hybridfeed.holder.HybridFeedHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;

/**
 * Hybrid feed: long and little videos mixed, with ad rows. The row under the focus point (middle,
 * upper third) is selected; a selected long video plays in its row.
 */
public class HybridFeedFragment<P extends HybridFeedPresenter> extends YLBaseFragment<P> {
    int focusX, focusY;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LoadingView loadingView;
    YLMultiPlayerEngine player;
    YLMultiRecycleAdapter adapter;
    YLAdManager adEngineManager;

    public static HybridFeedFragment newInstance() {
        return new HybridFeedFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_hybrid_feed, null);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_video);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        loadingView = view.findViewById(R.id.loading_view);
        adEngineManager = YLAdManager.with(this).playerContainer(recyclerView);
        // The engine is tied to the list container; videoLoop(false) makes a row's video play once
        // rather than repeat.
        player = YLMultiPlayerEngine.getEngineByContainer(recyclerView, 1, "PAGE_HYBRID").videoLoop(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before setDataList because it creates adapter; subclasses override it to change
        // the layout and the row types.
        setupList();
        adapter.setDataList(presenter.getDataList());
        recyclerView.setAdapter(adapter);
        // Posted so ListMeasureRunnable runs on a later turn of the main loop, after the list has
        // been laid out.
        recyclerView.post(new ListMeasureRunnable(this));
        // Overridable: a subclass may bind a different listener than the one passed here.
        bindRefresh(new FeedRefreshListener(this));
        // The list starts in the loading state; showLoadingView changes it later.
        loadingView.show(LoadingView.Type.LOADING);
    }

    void setupList() {
        YLRecycleAdapter ads = new YLRecycleAdapter().itemCreator(new AdViewHolderCreator(this));
        YLRecycleAdapter videos = new YLRecycleAdapter()
                .itemCreator(new FeedViewHolderCreator(this))
                .itemType(new FeedItemTypeProvider(this))
                .clickListener(new FeedItemClickListener(this))
                .viewAttachListener(new FeedViewAttachListener(this));
        // Ads and videos are two item adapters merged into one list, with a footer row after them.
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(ads, videos)
                .footCreator(new FooterViewHolderCreator(this))
                .preLoadNumber(2)
                .preLoadListener(new FeedPreLoadListener(this));
        recyclerView.addItemDecoration(new FeedDividerDecoration());
        recyclerView.addOnScrollListener(new AutoPlayScrollListener(this));
    }

    void bindRefresh(OnRefreshListener listener) {
        // The method reference adapts the jelly OnRefreshListener to SwipeRefreshLayout's own
        // listener type.
        refreshLayout.setOnRefreshListener(listener::onRefresh);
    }

    void onMediaClick(View view, int dataPosition, MediaInfo media) {
        // Only the data position reaches the presenter; the view and media are not used here.
        presenter.selectItem(dataPosition);
    }

    void onLoadFinished() {
        refreshLayout.setRefreshing(false);
    }

    void showLoadingView(LoadingView.Type type) {
        loadingView.show(type);
    }

    /** A long video plays in its row when the feed plays inline (style 1); others stop playback. */
    void onItemSelected(int position, MediaInfo media) {
        // Null when the row is off screen or not laid out yet; the instanceof check then fails and
        // the player stops.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (media != null && media.getVideo_type() == 1 && holder instanceof HybridFeedHolder
                && FeedConfig.getInstance().getPlayerStyle() == 1 && isShow()) {
            // If checkPlay reports this media, nothing changes. Otherwise play starts inside the
            // row's layout_content, and the cover is hidden so the video shows.
            if (!player.checkPlay(media)) {
                player.play(media, ((HybridFeedHolder) holder).itemLayout, R.id.layout_content);
                ((HybridFeedHolder) holder).coverView.setVisibility(View.GONE);
            }
        } else {
            // Every other case stops the player: null media, a video_type other than 1, a row that
            // is not a HybridFeedHolder, another player style, or a hidden page.
            player.stop();
        }
    }

    @Override
    protected void onShow(boolean show) {
        // presenter may still be null here; a null media means there is nothing to pause or
        // resume.
        MediaInfo media = presenter == null ? null : presenter.getCurrentMedia();
        if (media == null) return;
        if (show) player.checkResume(media);
        else player.checkPause(media);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after super, since the engine is not used once the view is gone.
        player.release();
    }
}
