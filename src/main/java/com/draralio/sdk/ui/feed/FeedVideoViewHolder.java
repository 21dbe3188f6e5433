/*
 * Draws one video in the feed. initView finds the views once and routes avatar, comment, like and
 * share taps through proxyClick, showing like and share only when FeedConfig allows. bindData
 * fills the title, duration, cover, provider and counts from a MediaInfo. A comment payload
 * refreshes just the comment count, and updateLike can be called on its own after a like changes.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A video row of the feed: provider, the cover over the player anchor, like, comment and share. */
public class FeedVideoViewHolder extends BaseViewHolder<MediaInfo> {
    ViewGroup itemLayout;
    View coverLayout;
    private ImageView coverView, cpHead, likeIcon;
    private TextView titleView, durationView, cpName, likeCount, commentCount;

    public FeedVideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_feed_video);
    }

    @Override
    protected void initView() {
        itemLayout = itemView.findViewById(R.id.item_layout);
        coverLayout = itemView.findViewById(R.id.layout_cover);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        durationView = itemView.findViewById(R.id.tv_duration);
        cpHead = itemView.findViewById(R.id.iv_cp_head);
        cpName = itemView.findViewById(R.id.tv_cp_name);
        likeIcon = itemView.findViewById(R.id.iv_like);
        likeCount = itemView.findViewById(R.id.tv_like);
        commentCount = itemView.findViewById(R.id.tv_comment);
        // These settings are read when the views are set up, not on each bind.
        if (FeedConfig.getInstance().getAvatarClickable()) proxyClick(itemView.findViewById(R.id.layout_cp_header));
        proxyClick(itemView.findViewById(R.id.rl_comment));
        View like = itemView.findViewById(R.id.rl_like);
        like.setVisibility(FeedConfig.getInstance().isLikeShow() ? View.VISIBLE : View.GONE);
        proxyClick(like);
        View share = itemView.findViewById(R.id.ic_share);
        share.setVisibility(FeedConfig.getInstance().isShareShow() ? View.VISIBLE : View.GONE);
        proxyClick(share);
    }

    @Override
    public void onBindViewHolder(MediaInfo media, List<MediaInfo> list) {
        bindData(media, list, null);
    }

    /** payloads holding yl_payload_comment rebind only the comment count. */
    public void bindData(MediaInfo media, List list, List<Object> payloads) {
        // The comment count is set before the payload check, so a payload holding
        // yl_payload_comment still updates it and then stops right after.
        commentCount.setText(YLMathUtil.toRoundString(media.getComment_num()));
        if (payloads != null && payloads.contains(R.id.yl_payload_comment)) return;
        titleView.setText(media.getTitle());
        durationView.setText(FSString.formatDuration(media.getDuration()));
        ImageLoader.loadWithDefault(coverView, media.getImage(), R.drawable.yl_ui_bg_video_place_holder);
        // Without a provider, only the name is cleared.
        if (media.getProvider() != null) {
            cpName.setText(media.getProvider().getName());
            ImageLoader.loadCpRound(cpHead, media.getProvider().getAvatar());
        } else {
            cpName.setText("");
        }
        // The like state is redrawn only on a full bind, not for a comment payload.
        updateLike(media);
    }

    /**
     * Can be called alone after a like toggles, to swap the icon and the count without rebinding
     * the row.
     */
    public void updateLike(MediaInfo media) {
        likeIcon.setImageResource(media.isLike() ? R.drawable.yl_ic_liked : R.drawable.yl_ic_like);
        likeCount.setText(YLMathUtil.toRoundString(media.getLike_num()));
    }
}
