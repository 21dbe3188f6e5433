/*
 * Runnable posted by FeedItemHolder that sets the item view and its cover to the parent's full
 * width with a 16:9 height.
 */
package com.draralio.sdk.ui.stream.feed;

import android.view.ViewGroup;

/**
 * 在parentView显示后，配置itemView宽高
 */
class FeedItemSizer implements Runnable {

    final FeedItemHolder holder;

    FeedItemSizer(FeedItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (null != holder.parentView) {
            // 详流宽高比为16:9
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = holder.parentView.getWidth();
            // Integer division truncates: a width of 1080 gives 1080*9/16 = 607 (from 607.5).
            lp.height = lp.width * 9 / 16;
            holder.itemView.setLayoutParams(lp);

            ViewGroup.LayoutParams coverLp = holder.coverView.getLayoutParams();
            coverLp.width = holder.parentView.getWidth();
            coverLp.height = coverLp.width * 9 / 16;
            holder.coverView.setLayoutParams(coverLp);
        }
    }
}
