/*
 * View holder for one little video. initView finds the player layout and the text views and wires
 * the play button to a Callback. onBindViewHolder fills the cover, title, provider name and like
 * count. The owner supplies the Callback, which decides whether to start, pause or resume playback
 * in playerLayout.
 */
package com.draralio.sdk.ui.littlevideo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A little (vertical) video: cover, title, provider and likes over the player layout. */
public class LittleVideoHolder extends BaseViewHolder<MediaInfo> {
    public interface Callback {
        /** The play button of the row was tapped. */
        void onPlayClick(ViewGroup playerLayout, MediaInfo media);
    }

    public ViewGroup playerLayout;
    private ImageView coverView;
    private TextView titleView, cpNameView, likeView;
    private Callback callback;

    public LittleVideoHolder(Context context, int layoutRes) {
        // No parent is passed; the creator sets the item's layout params itself.
        super(context, null, layoutRes);
    }

    @Override
    protected void initView() {
        playerLayout = itemView.findViewById(R.id.layout_player);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        cpNameView = itemView.findViewById(R.id.tv_cp_name);
        likeView = itemView.findViewById(R.id.tv_like);
        itemView.findViewById(R.id.iv_play).setOnClickListener(v -> {
            // Taps are ignored until a callback is set and data is bound.
            if (callback != null && data != null) callback.onPlayClick(playerLayout, data);
        });
    }

    /**
     * Returns this so the call can be chained where the holder is created.
     */
    public LittleVideoHolder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onBindViewHolder(MediaInfo media, List<MediaInfo> list) {
        ImageLoader.loadWithDefault(coverView, media.getImage(), R.drawable.yl_little_bg);
        titleView.setText(media.getTitle());
        cpNameView.setText(media.getProvider() == null ? "" : media.getProvider().getName());
        // The like count goes through toRoundString rather than being shown raw.
        likeView.setText(YLMathUtil.toRoundString(media.getLike_num()));
    }
}
