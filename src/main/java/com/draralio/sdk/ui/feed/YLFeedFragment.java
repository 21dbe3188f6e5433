/*
 * Feed screen: a swipe-refreshable RecyclerView of ad and video rows, with an inline player engine
 * that plays into the selected row. The presenter owns the media list, which is handed to the
 * adapter, and it also owns the current media and position. The fragment reacts to clicks,
 * visibility changes, scrolling and comment events, and calls playItem when playback should start.
 * initView must run first, because it builds the player engine, the ad UI and the adapter that the
 * later methods use. onDestroyView releases the engine.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.CommentRefreshEvent;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public final class YLFeedFragment extends YLBaseFragment<FeedPresenter> {

    /**
     * Argument key under which newInstance stores the Channel.
     */
    public static final String BUNDLE_CATEGORY = "category";

    final String logTag = "YL_FEED";

    ViewGroup insertContainer;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingView loadingView;
    LinearLayoutManager layoutManager;

    YLMultiRecycleAdapter adapter;
    YLAdManager topAdManager, bottomAdManager;
    YLMultiPlayerEngine playerEngine;
    PGCPlayerAdUI playerAdUi;

    /**
     * Uptime of the last accepted item click, used to drop clicks that come within 250 ms of it.
     */
    long lastClickTime = 0;

    public static YLFeedFragment newInstance(Channel channel) {
        YLFeedFragment fragment = new YLFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated without a parent; the base fragment decides where the view is attached.
        return inflater.inflate(R.layout.yl_fragment_feed, null);
    }

    @Override
    public void initView(View view) {
        insertContainer = view.findViewById(R.id.feed_insert_container);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh works only when FeedConfig enables it.
        refreshLayout.setEnabled(FeedConfig.getInstance().isSwipeRefreshEnable());
        recyclerView = view.findViewById(R.id.rv_video);
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.getContext(), FeedConfig.getInstance().getFeedBackgroundColor()));

        ViewGroup playerContainer = view.findViewById(R.id.feed_player_container_inner);
        // Both ad managers are bound to the same player container as the engine.
        topAdManager = YLAdManager.with(this).playerContainer(playerContainer);
        bottomAdManager = YLAdManager.with(this).playerContainer(playerContainer);
        playerAdUi = new PGCPlayerAdUI();
        // Looping is off. The controller carries playerAdUi so the pre-roll, pause and post-roll
        // ad engines set in onPlayerEngineCreate are shown in the player.
        playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerContainer, 1, "PAGE_FEED")
                .videoLoop(false)
                .withController(new PGCPlayerUI().itemUI(playerAdUi));

        YLRecycleAdapter itemAdapter = new YLRecycleAdapter()
                .itemCreator(new FeedAdViewHolderCreator(this));

        YLRecycleAdapter videoItemAdapter = new YLRecycleAdapter()
                .itemCreator(new FeedVideoViewHolderCreator(this))
                .clickListener(new FeedItemClickListener(this))
                .viewAttachListener(new FeedAttachListener(this));

        // Combines the ad adapter and the video adapter with a loading footer. It preloads through
        // FeedPreLoadListener with a threshold of 2, and reports every attached row to
        // FeedPositionAttachListener.
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(itemAdapter, videoItemAdapter)
                .footCreator(new FeedFooterViewHolderCreator(this))
                .preLoadNumber(2)
                .preLoadListener(new FeedPreLoadListener(this))
                .viewAttachListener(new FeedPositionAttachListener(this));

        recyclerView.addOnScrollListener(new FeedScrollListener(this));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed the presenter's media list rather than a list of its own.
        adapter.setDataList(presenter.getMediaList());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
    }

    public void onPlayerEngineCreate() {
        // Does nothing if called before initView has created playerAdUi.
        if (playerAdUi != null) {
            playerAdUi.setPostAdEngine(presenter.postEngine);
            playerAdUi.setPauseAdEngine(presenter.pauseEngine);
            playerAdUi.setPreAdEngine(presenter.preEngine);
        }
    }

    public void refresh() {
        if (presenter != null) presenter.refreshFeed();
    }

    /**
     * Example: a click at 1000 ms is accepted, and one at 1200 ms is dropped because 200 < 250.
     * Only accepted clicks move lastClickTime. Player style 1 selects the row for inline play
     * unless checkPlay already handles this media; any other style opens a separate screen through
     * FeedConfig.jump.
     */
    final void onItemClick(int position, MediaInfo info) {
        if (SystemClock.uptimeMillis() - lastClickTime < 250) {
            return;
        }

        if (FeedConfig.getInstance().getPlayerStyle() == 1) {
            if (!playerEngine.checkPlay(info)) {
                presenter.selectPosition(position);
            }
        } else {
            FeedConfig.jump(getActivity(), info);
        }
        lastClickTime = SystemClock.uptimeMillis();
    }

    /**
     * Plays only in player style 1 and only while the fragment is shown and the engine exists.
     * Media without a video id, or a negative position, stops playback instead.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
     * off-screen position is only logged.
     */
    void playItem(int position, MediaInfo mediaInfo) {
        if (FeedConfig.getInstance().getPlayerStyle() != 1) return;
        if (isShow() && playerEngine != null) {
            if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getVideo_id()) && position >= 0) {
                RecyclerView.ViewHolder current = recyclerView.findViewHolderForAdapterPosition(position);
                if (current != null) {
                    recyclerView.scrollToPosition(position);
                    if (current instanceof FeedVideoViewHolder) {
                        // The engine plays into the row's itemLayout, targeting
                        // R.id.layout_content, and the cover is hidden until FeedAttachListener
                        // shows it again.
                        playerEngine.play(mediaInfo, ((FeedVideoViewHolder) current).itemLayout, R.id.layout_content);
                        ((FeedVideoViewHolder) current).coverLayout.setVisibility(View.GONE);
                    }
                } else {
                    FSLogcat.e(logTag, "播放错误：" + isShow() + "  current:" + position);
                }
            } else {
                playerEngine.stop();
            }
        } else {
            FSLogcat.e(logTag, "当前状态：" + isShow());
        }
    }

    void hideRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onShow(boolean isShow) {
        super.onShow(isShow);
        // Becoming visible first triggers a load if the list is empty.
        if (isShow) {
            presenter.loadIfEmpty();
        }

        if (playerEngine != null && presenter.getCurrentMedia() != null) {
            if (isShow) {
                // When checkResume cannot resume the current media and style 1 is active, the
                // current position is played again from scratch; hiding the fragment pauses it
                // instead.
                if (!playerEngine.checkResume(presenter.getCurrentMedia()) &&
                        FeedConfig.getInstance().getPlayerStyle() == 1) {
                    playItem(presenter.getCurrentPosition(), presenter.getCurrentMedia());
                }
            } else {
                playerEngine.checkPause(presenter.getCurrentMedia());
            }
        }
    }

    void showLoading(LoadingView.Type type) {
        if (loadingView != null) loadingView.show(type);
    }

    public ViewGroup getInsertView() {
        return insertContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is released together with the view; initView creates a new one if the view is
        // rebuilt.
        playerEngine.release();
    }

    public void scrollToTop() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only when the engine was in full screen and left it.
        return playerEngine.exitFull();
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentRefreshEvent event) {
        // Example: visible rows 3 to 5 ask the presenter to update positions 3, 4 and 5 for the
        // video id. An empty list reports -1 for both bounds, which the check below skips.
        if (layoutManager == null || event == null || TextUtils.isEmpty(event.getVideoId())) return;
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (start >= 0 && end >= 0) {
            for (int i = start; i <= end; i++) {
                presenter.updateCommentCount(event.isRefresh(), i, event.getVideoId());
            }
        }
    }

    @Override
    protected boolean useEvent() {
        // Opts into the event engine so onAddCommentEvent receives CommentRefreshEvent on the main
        // thread.
        return true;
    }
}
