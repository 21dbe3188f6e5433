/*
 * Opens the tapped video from the provider list. In vertical-video mode it launches the
 * little-video player preloaded with this provider's list and paging position; otherwise it hands
 * the item to the feed's default jump.
 */
package com.draralio.sdk.ui.cp.detail;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

class CpItemClickListener implements OnItemClickListener {
    final CpDetailFragment fragment;

    CpItemClickListener(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, int position, Object object) {
        MediaInfo mediaInfo = (MediaInfo) object;
        handleItemClick(view, position, mediaInfo);
    }

    public void handleItemClick(View view, int position, MediaInfo mediaInfo) {
        // Stops if the fragment is detached or the tapped item carries no media.
        if (null == fragment.getActivity()) {
            return;
        }
        if (null == mediaInfo) {
            return;
        }

        // Position 0 is the header, so only positions 1 and above are videos.
        if (position > 0) {
            if (fragment.presenter.isVerticalType()) {
                // The player needs the provider id to page further, so nothing opens without a
                // provider.
                if (fragment.presenter.getProvider() == null) {
                    return;
                }
                LittlePageConfig littlePageConfig = new LittlePageConfig();
                // Ads are switched off. The player receives the loaded list and the tapped video
                // id so it can start on that item, plus the CP type and provider id to load more.
                littlePageConfig.setAdEnable(false)
                        .setVideoType(fragment.presenter.getVideoType())
                        .setCpId(fragment.presenter.getProvider().getId())
                        .setNowPage(fragment.presenter.getPage() - 1)//使用已经加载到的page
                        .setLittleType(YLLittleType.CP)
                        .setMediaList(fragment.presenter.getMediaList())
                        .setNowVideoId(mediaInfo.getVideo_id());
                YLLittleVideoActivity.start(fragment.getActivity(), littlePageConfig);
            } else {
                FeedConfig.jump(fragment.getActivity(), mediaInfo);
            }
        }
    }
}
