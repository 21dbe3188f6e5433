/*
 * Leaves the feed to play a clicked entry, running on the UI side. Type 1 entries go through
 * FeedConfig.jump. Other types open the little video activity on a one-entry list with the KS
 * little type. Before leaving, the fragment's player is borrowed in every case except a type 1
 * entry under player style 2.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

class PlayItemRunnable implements Runnable {
    final HybridFeedPresenter presenter;
    final MediaInfo info;

    PlayItemRunnable(HybridFeedPresenter hybridFeedPresenter, MediaInfo mediaInfo) {
        this.presenter = hybridFeedPresenter;
        this.info = mediaInfo;
    }

    @Override
    public void run() {
        if (info.getVideo_type() == 1) {
            if (FeedConfig.getInstance().getPlayerStyle() != 2) {
                ((HybridFeedFragment) presenter.ui.get()).player.borrow();
            }
            FeedConfig.jump(((HybridFeedFragment) presenter.ui.get()).getActivity(), info);
        } else {
            ((HybridFeedFragment) presenter.ui.get()).player.borrow();
            List<MediaInfo> list = new ArrayList<>();
            list.add(info);
            final LittlePageConfig littlePageConfig = new LittlePageConfig();
            littlePageConfig.setLittleType(YLLittleType.KS).setMediaList(list);
            YLLittleVideoActivity.start(((HybridFeedFragment) presenter.ui.get()).getActivity(), littlePageConfig);
        }
    }
}
