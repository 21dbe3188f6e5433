/*
 * Watches the feed's scrolling. When scrolling stops, it picks the middle fully visible item for
 * auto-play in player style 1. While scrolling, it reports reaching the top or bottom to an
 * optional listener from FeedConfig.
 */
package com.draralio.sdk.ui.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.ui.configs.FeedConfig;

class FeedScrollListener extends RecyclerView.OnScrollListener {
    final YLFeedFragment fragment;

    FeedScrollListener(YLFeedFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstCompletelyVisibleItemPosition = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
            // Midpoint of the fully visible range. For example, first 3 and last 6 gives 3 + 3/2 =
            // 4. If no item is fully visible, the finder returns -1 and the result is rejected
            // below.
            int selectPos = firstCompletelyVisibleItemPosition + (lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition) / 2;
            if (selectPos >= 0 && FeedConfig.getInstance().getPlayerStyle() == 1 && FeedConfig.getInstance().getFeedPlayAuto()) {
                fragment.presenter.selectPosition(selectPos);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 非滚动状态不触发
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        //通知内容滑动到顶部或者底部
        if (!recyclerView.canScrollVertically(-1)) {
            if (FeedConfig.getInstance().getOnFeedScrollListener() != null) {
                FeedConfig.getInstance().getOnFeedScrollListener().onScrollTop();
            }
        } else if (!recyclerView.canScrollVertically(1)) {
            if (FeedConfig.getInstance().getOnFeedScrollListener() != null) {
                FeedConfig.getInstance().getOnFeedScrollListener().onScrollBottom();
            }
        }
    }

}
