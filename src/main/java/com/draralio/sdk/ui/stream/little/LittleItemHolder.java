/*
 * Single portrait item for the little stream. It shows a cover and a title, and on click opens the
 * little-video page with a one-item list holding the bound media. The constructor posts a
 * LittleItemSizer to the parent so the item gets a 9:16 box once the parent's width is known.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.stream.StreamItemHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LittleItemHolder extends BaseViewHolder implements StreamItemHolder {

    private ImageView coverView;
    private TextView titleView;

    public LittleItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_little_stream_item);
        if(null != parent){
            // Posted because the parent has no width until it has been laid out; without a parent,
            // no sizing is scheduled.
            parent.post(new LittleItemSizer(this, parent));
        }
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.little_video_cover);
        titleView = itemView.findViewById(R.id.little_title);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        bindData((MediaInfo) data, payloads);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 启动视频播放
        if(null != data){
            // The page receives only this item, not a playlist.
            List<MediaInfo> medias = new ArrayList<>();
            medias.add((MediaInfo) data);
            YLLittleVideoActivity.start(v.getContext(), medias);
        }
    }


    public void bindData(MediaInfo mediaInfo, List<MediaInfo> payloads) {
        // Stored so onClick knows which media to play; clicks before the first bind do nothing.
        this.data = mediaInfo;
        ImageLoader.loadWithDefault(coverView, mediaInfo.getImage(), R.drawable.yl_little_bg);
        titleView.setText(mediaInfo.getTitle());
    }
}
