/*
 * Holds feed settings and the host's callback hooks on one shared object. Most display switches
 * are read live from YLUIConfig, a few are fixed here, and playerStyle is kept locally. The static
 * jump opens the detail page, and onShare sends text through the system chooser. The hooks are
 * plain stored references that other code fetches through the getters.
 */
package com.draralio.sdk.ui.configs;

import android.content.Context;
import android.content.Intent;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.video.VideoActivity;

/** Settings and host hooks of the feed. Player style 1 plays inline; other styles open the detail page. */
public class FeedConfig {
    private static final FeedConfig INSTANCE = new FeedConfig();
    /**
     * Defaults to 1, inline play.
     */
    private int playerStyle = 1;
    private OnAvatarClickListener avatarClickListener;
    private LikeCallback likeCallback;
    private CommentCallback commentCallback;
    private OnFeedScrollListener feedScrollListener;

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    public interface LikeCallback {
        void onLike(String videoId, boolean like);
    }

    public interface CommentCallback {
        void onCommentClick(String videoId);

        /** True when the host shows comments itself. */
        boolean onCommentShow(String videoId);

        void onCommentHide(String videoId);
    }

    public interface OnFeedScrollListener {
        void onScrollTop();

        void onScrollBottom();
    }

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public static void jump(Context context, MediaInfo media) {
        jump(context, media, false);
    }

    /** Opens the detail page of media; comment: it was asked for from the comment button. */
    public static void jump(Context context, MediaInfo media, boolean comment) {
        VideoActivity.start(context, media);
    }

    public void setPlayerStyle(int style) { playerStyle = style; }
    public int getPlayerStyle() { return playerStyle; }
    /**
     * These getters read YLUIConfig on every call, so a switch changed there takes effect at the
     * next read.
     */
    public boolean getFeedPlayAuto() { return YLUIConfig.getInstance().feedPlayAuto; }
    /**
     * Always true, so pull-to-refresh cannot be turned off here.
     */
    public boolean isSwipeRefreshEnable() { return true; }
    /**
     * Returns a color resource id, not a color value; it must be resolved through a Context.
     */
    public int getFeedBackgroundColor() { return R.color.yl_feed_bg; }
    public boolean getFollowShow() { return YLUIConfig.getInstance().followAvailable; }
    public boolean isLikeShow() { return YLUIConfig.getInstance().videoLikeShow; }
    public boolean isShareShow() { return YLUIConfig.getInstance().videoShareShow; }
    public boolean showPlayerAvatar() { return true; }
    public boolean getAvatarClickable() { return YLUIConfig.getInstance().feedAvatarClickable; }

    /** Shares the video's title and link through the system share sheet. */
    public void onShare(Context context, MediaInfo media) {
        // A null link is replaced by an empty string, so the text is the title and a trailing
        // space; a title T with url U gives "T U".
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, media.getTitle() + " " + (media.getUrl() == null ? "" : media.getUrl()));
        // The new-task flag lets the chooser start from a context that is not an Activity, such as
        // the application.
        context.startActivity(Intent.createChooser(send, media.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Each hook is a single reference, so setting another replaces the first; each getter returns
     * null until its hook is set.
     */
    public void setOnAvatarClickListener(OnAvatarClickListener l) { avatarClickListener = l; }
    public OnAvatarClickListener getOnAvatarClickListener() { return avatarClickListener; }
    public void setLikeCallback(LikeCallback c) { likeCallback = c; }
    public LikeCallback getLikeCallback() { return likeCallback; }
    public void setCommentCallback(CommentCallback c) { commentCallback = c; }
    public CommentCallback getCommentCallback() { return commentCallback; }
    public void setOnFeedScrollListener(OnFeedScrollListener l) { feedScrollListener = l; }
    public OnFeedScrollListener getOnFeedScrollListener() { return feedScrollListener; }
}
