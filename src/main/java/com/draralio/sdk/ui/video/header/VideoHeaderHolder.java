/*
 * Holds the header shown above a video's related list. It chooses one of two layouts from config,
 * hides or shows the avatar, praise, share and follow views, and passes clicks on the wired views
 * to a HeaderClickListener together with the holder's position. bindInfo fills in the title,
 * provider, album entry and praise state from a MediaInfo. bindFollow sets the follow button from
 * the login state, config and provider. The ad and banner containers are found once in initView
 * and handed out through getters.
 */
package com.draralio.sdk.ui.video.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentViewUtil;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class VideoHeaderHolder extends BaseViewHolder<Object> {

    private TextView titleView;
    private TextView cpNameView;
    private ImageView avatarView;
    private Button followButton;
    private TextView praiseCountView;
    private ImageView praiseIcon;
    private View albumView;
    /**
     * May be null; clicks are dropped until setClickListener is called.
     */
    private HeaderClickListener clickListener;
    private ViewGroup coolAdContainer, bannerContainer;

    public VideoHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, getLayoutId());
    }

    public void setClickListener(HeaderClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Static because it runs as an argument to the super constructor, before any fields exist.
     */
    private static int getLayoutId() {
        int layoutId = R.layout.yl_activity_video_header;
        // Counts the enabled header actions: like, share and a comment type value above zero.
        int count = 0;
        if (FeedConfig.getInstance().isLikeShow()) count++;
        if (FeedConfig.getInstance().isShareShow()) count++;
        if (PlayerConfig.getInstance().getCommentType().getValue() > 0) count++;
        // Only when all three are enabled is the first layout kept; for example like on, share off
        // and comments on gives 2, so the second layout is used.
        if (count < 3) layoutId = R.layout.yl_activity_video_header2;
        return layoutId;
    }

    @Override
    protected void initView() {
        coolAdContainer = itemView.findViewById(R.id.image_cool_ad);
        bannerContainer = itemView.findViewById(R.id.ui_banner);
        titleView = itemView.findViewById(R.id.ui_video_title);
        cpNameView = itemView.findViewById(R.id.ui_video_cp_name);
        avatarView = itemView.findViewById(R.id.ui_video_cp_h);
        followButton = itemView.findViewById(R.id.bt_video_follow);
        praiseCountView = itemView.findViewById(R.id.tv_video_praise);
        praiseIcon = itemView.findViewById(R.id.iv_video_praise);
        proxyClick(followButton);
        albumView = itemView.findViewById(R.id.layout_album);
        proxyClick(albumView);
        // The avatar's initial visibility is set here from config. It is clickable only when configured.
        avatarView.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
        if (FeedConfig.getInstance().getAvatarClickable()) proxyClick(avatarView);

        View commentView = itemView.findViewById(R.id.layout_comment);
        // The comment view always gets the SHOW_COMMENT_LIST type, whatever comment type
        // getLayoutId counted.
        CommentViewUtil.applyCommentType(commentView, CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue());
        proxyClick(commentView);

        View layoutPraise = itemView.findViewById(R.id.layout_praise);
        // Praise is shown and made clickable only under the same like flag that getLayoutId
        // counts.
        if (FeedConfig.getInstance().isLikeShow()) {
            layoutPraise.setVisibility(View.VISIBLE);
            proxyClick(layoutPraise);
        } else layoutPraise.setVisibility(View.GONE);


        View shareView = itemView.findViewById(R.id.layout_share);
        // Share follows the same pattern under the share flag.
        if (FeedConfig.getInstance().isShareShow()) {
            shareView.setVisibility(View.VISIBLE);
            proxyClick(shareView);
        } else
            shareView.setVisibility(View.GONE);
    }

    /**
     * 绑定视频播放基本数据
     */
    public void bindInfo(MediaInfo info) {
        // A null info leaves the previous binding on screen.
        if (info == null) return;
        titleView.setText(TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());
        // The album entry appears only for media that has album info.
        albumView.setVisibility(info.getAlbumInfo() != null ? View.VISIBLE : View.GONE);
        if (info.getProvider() != null) {
            cpNameView.setVisibility(View.VISIBLE);
            cpNameView.setText(TextUtils.isEmpty(info.getProvider().getName()) ? "" : info.getProvider().getName());
            // Visibility is set again on each bind because the no-provider branch hides the
            // avatar.
            avatarView.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
            ImageLoader.loadCpRound(avatarView, info.getProvider().getAvatar());
        } else {
            cpNameView.setText("");
            cpNameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
        // The like count is shown through YLMathUtil.toRoundString, and the icon reflects whether
        // the user already liked the video.
        praiseCountView.setText(YLMathUtil.toRoundString(info.getLike_num()));
        if (info.isLike()) {
            praiseIcon.setImageResource(R.drawable.yl_ui_ic_video_praised);
        } else {
            praiseIcon.setImageResource(R.drawable.yl_ui_ic_video_praise);
        }
    }

    /***
     * 绑定关注/取消关注  操作
     * 是否显示关注按钮 需要满足条件:用户已登录,配置为显示关注,服务端没有关注
     */
    public void bindFollow(Provider provider) {
        // Any of not logged in, follow disabled in config, or a null provider hides the button
        // before provider state is checked.
        if (!YLUser.getInstance().isLogin()
                || !FeedConfig.getInstance().getFollowShow()
                || provider == null) {
            followButton.setVisibility(View.GONE);
            return;
        }
        // With all conditions met, the button is shown only while the provider is not yet
        // followed.
        if (!provider.isFollowd()) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view and viewHolderPosition so the listener can tell which control
        // was pressed.
        if (clickListener != null) this.clickListener.onItemClick(v, viewHolderPosition);
    }

    @Override
    public void onBindViewHolder(Object entity, List payloads) {

    }

    public ViewGroup getCoolAdContainer() {
        return coolAdContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
