/*
 * Row holder that inflates yl_item_video_title, looks up its title TextView once and sets the
 * bound string as its text on each bind.
 */
package com.draralio.sdk.ui.video.header;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

/** A section title row of the detail page ("相关推荐"). */
public class VideoTitleHolder extends BaseViewHolder<String> {
    private TextView titleView;

    public VideoTitleHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_video_title);
    }

    @Override
    protected void initView() {
        // Found once here and reused for every later bind of this holder.
        titleView = itemView.findViewById(R.id.tv_section_title);
    }

    @Override
    public void onBindViewHolder(String title, List<String> list) {
        titleView.setText(title);
    }
}
