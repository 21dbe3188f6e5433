/*
 * Handles cell clicks in the multi feed fragment. The presenter gets the first chance to handle
 * the click. When it does not, the entry's video type picks the destination: the shared feed jump
 * for type 1, or the little video screen for every other type.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

class MultiItemClickListener implements OnItemClickListener {
    final HybridMultiFeedFragment fragment;

    MultiItemClickListener(HybridMultiFeedFragment hybridMultiFeedFragment) {
        this.fragment = hybridMultiFeedFragment;
    }

    @Override
    public void onClick(View v, int dataPosition, Object obj) {
        handleItemClick(v, dataPosition, (MediaInfo) obj);
    }

    public void handleItemClick(View v, int dataPosition, MediaInfo mediaInfo) {
        // Null entries and clicks after the fragment has left its activity are dropped, since both
        // branches need the activity.
        if (mediaInfo != null && fragment.getActivity() != null) {
            if (((HybridMultiFeedPresenter) (fragment.presenter)).onItemClick(v, dataPosition, mediaInfo)) {
                //点击内部处理了
            } else {
                //点击内部没有处理
                if (mediaInfo.getVideo_type() == 1) {
                    FeedConfig.jump(fragment.getActivity(), mediaInfo);
                } else {
                    //小视频，跳转页面
                    List<MediaInfo> mediaInfoList = new ArrayList<>();
                    mediaInfoList.add(mediaInfo);
                    LittlePageConfig littlePageConfig = new LittlePageConfig();
                    littlePageConfig.setLittleType(YLLittleType.KS).setMediaList(mediaInfoList);
                    YLLittleVideoActivity.start(fragment.getActivity(), littlePageConfig);
                }

            }
        }
    }
}
