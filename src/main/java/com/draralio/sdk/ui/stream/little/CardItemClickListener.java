/*
 * Handles taps on individual cards by opening the little-video page with the whole card list and
 * the tapped item's video id as the starting point.
 */
package com.draralio.sdk.ui.stream.little;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

/**
 * 卡片小视频点击事件监听
 */
class CardItemClickListener implements OnItemClickListener<MediaInfo> {

    final CardStreamHolder holder;

    CardItemClickListener(CardStreamHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view, int position, MediaInfo object) {
        handleItemClick(view, position, object);
    }

    public void handleItemClick(View view, int position, MediaInfo object) {
        // dataList belongs to the owning CardStreamHolder and is the list that holder passes to
        // its adapter. A null list or a null item means no navigation happens.
        if(null != holder.dataList && null != object){
            LittlePageConfig pageConfig = LittlePageConfig.DefaultConfig()
                    .setMediaList(holder.dataList)
                    .setNowVideoId(object.getVideo_id());
            YLLittleVideoActivity.start(view.getContext(), pageConfig);
        }
    }
}
