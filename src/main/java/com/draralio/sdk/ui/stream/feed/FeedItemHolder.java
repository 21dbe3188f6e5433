/*
 * Single-item view for the feed stream: it inflates the feed layout, binds a MediaInfo's title,
 * cover and formatted duration, and opens VideoActivity on click. Sizing is deferred: initView
 * posts a FeedItemSizer, which gives the item and its cover a 16:9 box from the parent's width
 * once layout has run. The play-count row and its divider are always hidden.
 */
package com.draralio.sdk.ui.stream.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.stream.StreamItemHolder;
import com.draralio.sdk.ui.video.VideoActivity;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * 详流Item
 */


public class FeedItemHolder extends BaseViewHolder implements StreamItemHolder {

    ImageView coverView;
    private TextView titleView;
    private TextView durationView;
    private TextView playCountView;
    private View playCountDivider;

    /**
     * Kept so FeedItemSizer can read the container's width after layout; if it is null, no sizing
     * happens.
     */
    ViewGroup parentView;

    public FeedItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_feed_stream_item);
        this.parentView = parent;
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.tv_media_title);
        coverView = itemView.findViewById(R.id.iv_media_cover);
        durationView = itemView.findViewById(R.id.tv_media_video_time);
        playCountView = itemView.findViewById(R.id.tv_media_play_count);
        playCountDivider = itemView.findViewById(R.id.v_play_count_divide);

        playCountDivider.setVisibility(View.GONE);
        playCountView.setVisibility(View.GONE);

        // Posted rather than run now because the parent's width is still zero until it has been
        // laid out.
        itemView.post(new FeedItemSizer(this));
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
            VideoActivity.start(v.getContext(), (MediaInfo) data);
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(MediaInfo mediaInfo, List<Object> payloads) {
        // Stored so onClick can start playback with the bound item.
        this.data = mediaInfo;
        // 标题
        titleView.setText(mediaInfo.getTitle());
        // 封面
        ImageLoader.loadWithDefault(coverView, mediaInfo.getImage(), R.drawable.yl_ui_bg_video_place_holder);
        durationView.setText(FSString.formatDuration(mediaInfo.getDuration()));

    }
}
