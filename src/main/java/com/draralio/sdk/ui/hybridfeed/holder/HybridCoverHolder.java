/*
 * Base holder for hybrid feed rows. initView finds the cover, title and provider views, and
 * onBindViewHolder fills them from a MediaInfo. Subclasses supply the layout and the placeholder
 * drawable. coverView is public so the fragment can hide it when a video plays over the row.
 */
package com.draralio.sdk.ui.hybridfeed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A hybrid row with a cover (hidden while the video plays over it), title and provider. */
public abstract class HybridCoverHolder extends BaseViewHolder<MediaInfo> {
    public View coverView;
    protected ImageView coverImage, cpHead;
    protected TextView titleView, cpName;

    HybridCoverHolder(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.layout_cover);
        coverImage = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        cpHead = itemView.findViewById(R.id.iv_cp_head);
        cpName = itemView.findViewById(R.id.tv_cp_name);
        // Routes the avatar's clicks through proxyClick, so the row's click handling sees taps
        // with the iv_cp_head id.
        proxyClick(cpHead);
    }

    /**
     * Drawable shown in place of the cover until, or unless, the image loads.
     */
    protected abstract int placeholder();

    @Override
    public void onBindViewHolder(MediaInfo media, List<MediaInfo> list) {
        titleView.setText(media.getTitle());
        ImageLoader.loadWithDefault(coverImage, media.getImage(), placeholder());
        cpName.setText(media.getProvider() == null ? "" : media.getProvider().getName());
        // Without a provider, the name is cleared and the avatar load is skipped.
        if (media.getProvider() != null) ImageLoader.loadCpRound(cpHead, media.getProvider().getAvatar());
    }
}
