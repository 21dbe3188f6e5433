/*
 * Decides on the UI thread whether reaching a feed position should request an interstitial ad. It
 * does nothing unless the fragment is shown, an interstitial config exists and the position is
 * non-negative. The engine is created on first use and stored on the presenter.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

class InterstitialAdRunnable implements Runnable {
    final FeedPresenter presenter;
    final int position;

    InterstitialAdRunnable(FeedPresenter presenter, int selectAdPos) {
        this.presenter = presenter;
        this.position = selectAdPos;
    }

    @Override
    public void run() {
        if (!presenter.ui.get().isShow()) {
            return;
        }
        AdPageConfig adConfig = AdConfigService.service.getAdConfig(YLAdConstants.AdName.FEED_INTERSTITIAL.value);
        if (adConfig != null) {
            if (position < 0) {
                return;
            }
            if (presenter.interstitialEngine == null) {
                presenter.interstitialEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.FEED_INTERSTITIAL);
            }
            // Values below 1 for the first position and interval are raised to 1.
            int firstPos = adConfig.getFirst_pos();
            if (firstPos < 1) {
                firstPos = 1;
            }

            int adInterval = adConfig.getInterval_num();
            if (adInterval < 1) {
                adInterval = 1;
            }
            // A request happens at the configured first position or every (interval + 1) positions
            // after it. For example, first 3 and interval 2 gives 3, 6, 9. Both branches require
            // the position to be beyond the last one used, so scrolling back or reselecting never
            // repeats an ad.
            if (position == adConfig.getFirst_pos() && presenter.lastInterstitialPosition < position) {
                // Reset precedes each request so the insert view shows a fresh ad, not the
                // previous one.
                presenter.interstitialEngine.reset();
                presenter.lastInterstitialPosition = position;
                //更新
                presenter.interstitialEngine.request(presenter.ui.get().getInsertView());
            } else if (position >= firstPos && (position - firstPos) % (adInterval + 1) == 0 && presenter.lastInterstitialPosition < position) {
                presenter.interstitialEngine.reset();
                presenter.lastInterstitialPosition = position;
                //更新
                presenter.interstitialEngine.request(presenter.ui.get().getInsertView());
            }
        }
    }
}
