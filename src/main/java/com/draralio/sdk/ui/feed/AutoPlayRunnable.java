/*
 * When auto-play is enabled for player style 1, selects the first feed item so it starts playing
 * after a refresh.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.ui.configs.FeedConfig;

class AutoPlayRunnable implements Runnable {
    final FeedNotifyRunnable feedNotifyRunnable;

    AutoPlayRunnable(FeedNotifyRunnable feedNotifyRunnable) {
        this.feedNotifyRunnable = feedNotifyRunnable;
    }

    @Override
    public void run() {
        // Both settings are read at run time. Otherwise nothing is selected, and selection is left
        // to the scroll listener or to user action.
        if (FeedConfig.getInstance().getPlayerStyle() == 1 && FeedConfig.getInstance().getFeedPlayAuto()) {
            feedNotifyRunnable.presenter.selectPosition(0);
        }
    }
}
