/*
 * Row of the topic dialog showing rank, cover, title, video count and view text. The row is tinted
 * when its topic matches the id set at creation. The first three ranks get distinct colors and the
 * rest are grey.
 */
package com.draralio.sdk.ui.little.topic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class TopicItemViewHolder extends BaseViewHolder {
    private RelativeLayout rootLayout;
    private TextView numView;
    private ImageView coverView;
    private TextView titleView;
    private TextView descView;
    /**
     * Colors for ranks 1 to 3, indexed by adapter position 0 to 2.
     */
    private String[] rankColors = {"#E66400", "#EA9A50", "#FFE127"};

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        bind((TopicList.TopicEntity) data, payloads);
    }

    public TopicItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_topic);
    }

    /**
     * Set once by TopicViewHolderCreator when the holder is made, and kept across rebinds.
     */
    private String selectedTopicId;

    public void setSelectedTopicId(String selectedTopicId) {
        this.selectedTopicId = selectedTopicId;
    }

    @Override
    protected void initView() {
        rootLayout = itemView.findViewById(R.id.item_root);
        numView = itemView.findViewById(R.id.text_num);
        coverView = itemView.findViewById(R.id.img_topic_item);
        titleView = itemView.findViewById(R.id.item_topic_title);
        descView = itemView.findViewById(R.id.item_topic_desc);
    }

    public void bind(TopicList.TopicEntity topic, List<TopicList.TopicEntity> payloads) {
        if (topic == null) {
            return;
        }

        int position = getViewHolderPosition();
        // A negative position leaves the number text and color as they were from the last bind.
        if (position >= 0) {
            numView.setText(String.valueOf(position + 1));
            numView.setTextColor(rankColor(position));
        }

        // An empty cover skips loading and clears the image a recycled row showed.
        if (!TextUtils.isEmpty(topic.getCover())) {
            ImageLoader.loadRound(coverView, topic.getCover(), FSScreen.dip2px(5));
        } else {
            Glide.with(coverView).clear(coverView);
        }

        titleView.setText(topic.getTitle());
        // For example, video_num 12 with view_dis X gives "12个视频" on the first line and X on the
        // second.
        descView.setText(String.format("%s个视频\n%s", topic.getVideo_num(), topic.getView_dis()));

        // The background is set on every bind, so a recycled row drops a highlight that no longer
        // applies.
        if (isSelected(topic)) {
            rootLayout.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

    /**
     * Position 0 gives #E66400, 1 gives #EA9A50, 2 gives #FFE127, and 3 or above gives #9E9E9E. A
     * negative position is clamped to the first color.
     */
    private int rankColor(int position) {
        if (position < 0) {
            position = 0;
        }
        if (position > 2) {
            return Color.parseColor("#9E9E9E");
        }
        return Color.parseColor(rankColors[position]);
    }

    private boolean isSelected(TopicList.TopicEntity topic) {
        return topic != null && TextUtils.equals(topic.getTopic_id(), selectedTopicId);
    }

}
