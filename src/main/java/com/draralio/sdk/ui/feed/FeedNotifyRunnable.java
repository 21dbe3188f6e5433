/*
 * Runs on the UI thread after the model's list has changed. It optionally toasts the number of
 * media items, stops the refresh and loading indicators, and notifies the adapter. A full refresh
 * redraws everything and schedules auto-play. A load-more inserts only the new range.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

class FeedNotifyRunnable implements Runnable {
    final FeedPresenter presenter;
    final boolean refresh;
    final int startPosition;
    final int itemCount;

    FeedNotifyRunnable(FeedPresenter presenter, boolean refresh, int startPosition, int itemCount) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.startPosition = startPosition;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {
        if (refresh && FSDevice.isHintEnable()) {
            int count = 0;
            // Counts only MediaInfo entries in the whole list, so other items are not included in
            // the number shown.
            for (Object item : presenter.model.mediaList) if (item instanceof MediaInfo) count++;
            String content;
            // The device setting selects between two message templates. Each receives the count
            // through %s.
            if (FSDevice.isSensitiveEnable()) {
                content = "为你精心挑选了%s条内容";
            } else {
                content = "更新%s条热门内容";
            }
            presenter.showToast(String.format(content, count));
        }
        presenter.ui.get().hideRefresh();
        presenter.ui.get().showLoading(LoadingView.Type.DISMISS);
        if (refresh) {
            presenter.ui.get().adapter.notifyDataSetChange();
            // Posted so that auto-play runs after the pending data-set change has been handled by
            // the recycler view.
            presenter.ui.get().recyclerView.post(new AutoPlayRunnable(this));
        } else {
            // Uses the range from the model, for example (20, 10) when 10 items were appended to
            // 20.
            presenter.ui.get().adapter.notifyItemRangeInsert(startPosition, itemCount);
        }
    }
}
