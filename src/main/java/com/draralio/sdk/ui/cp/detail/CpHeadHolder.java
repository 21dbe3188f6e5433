/*
 * The header row of the provider detail list. It shows avatar, name, description, video and fan
 * counts, a follow button and a list-style icon, all colored from the UI config. The adapter never
 * binds it with data; the fragment pushes provider details into it through bindProvider,
 * bindFollowState and setStyleIcon. Clicks on the follow button and the style icon are both routed
 * to the single followListener, which HeadHolderCreator installs.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * CP详情页HEAD（包含个人信息，关注，样式选择）
 */
public class CpHeadHolder extends BaseViewHolder<Object> {


    private ImageView avatar;//头像
    private TextView nameView;//昵称
    private ImageView styleIcon;//风格
    private TextView descView;//描述
    private TextView numVideoView;//视频数
    private TextView numFollowView;//粉丝数
    private TextView followButton;//关注

    /**
     * Set by HeadHolderCreator when the adapter creates the header. Both click listeners check it
     * for null first.
     */
    FollowListener followListener;

    public void setFollowListener(FollowListener listener) {
        this.followListener = listener;
    }

    public CpHeadHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.yl_cpdetail_head);
    }

    @Override
    protected void initView() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpHeadBackColor()));

        itemView.findViewById(R.id.video_head).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpContentColor()));

        avatar = (ImageView) itemView.findViewById(R.id.iv_header);
        nameView = (TextView) itemView.findViewById(R.id.nick_name);
        nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));

        styleIcon = (ImageView) itemView.findViewById(R.id.im_list_style);
        descView = (TextView) itemView.findViewById(R.id.desc);
        descView.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpDescColor()));

        numVideoView = (TextView) itemView.findViewById(R.id.num_video);
        numFollowView = (TextView) itemView.findViewById(R.id.num_follow);
        followButton = (TextView) itemView.findViewById(R.id.tv_follow);
        // The follow button is shown only when a user is logged in and the follow feature is
        // enabled. Otherwise it is removed from the layout with GONE.
        if (YLUser.getInstance().isLogin() && FeedConfig.getInstance().getFollowShow()) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
        // Wrapped in a time-gated listener with an interval of 1000, so repeated taps within that
        // interval are filtered by OnTimeClickListener.
        followButton.setOnClickListener(new FollowTimeClickListener(this, 1000));
        styleIcon.setOnClickListener(new ListStyleClickListener(this));

        TextView followTextView = (TextView) itemView.findViewById(R.id.tv_follow_text);
        followTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        TextView tvCpTitle = (TextView) itemView.findViewById(R.id.video_container_title);
        tvCpTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        numFollowView.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
    }

    /**
     * 切换样式时，改变图标
     *
     * @param style
     */
    void setStyleIcon(int style) {
        // Guards against calls made before initView has found the icon.
        if (null == styleIcon)
            return;

        // Style 2, the grid style in ListSpanSizeLookup, shows the UGC icon; every other style
        // shows the PGC icon.
        if (style == 2) {
            styleIcon.setImageResource(R.drawable.yl_icon_ugc_style);
        } else {
            styleIcon.setImageResource(R.drawable.yl_icon_pgc_style);
        }
    }

    /**
     * 绑定CP数据
     *
     * @param provider
     */
    void bindProvider(Provider provider) {
        if (provider != null) {
            // A null provider leaves all header views unchanged.
            ImageLoader.loadCpRound(avatar, provider.getAvatar());
            nameView.setText(provider.getName());
            descView.setText(provider.getAword());
            // When the provider's text is null or empty, a fixed placeholder sentence replaces it.
            if (TextUtils.isEmpty(provider.getAword())) {
                descView.setText("这个人很懒，什么都没有留下");
            }
            // Counts go through YLMathUtil.toRoundString rather than being shown raw.
            numFollowView.setText(YLMathUtil.toRoundString(provider.getFans()));
            numVideoView.setText(YLMathUtil.toRoundString(provider.getVideos()));
        }
    }

    /**
     * 绑定CP的关注状态
     *
     * @param provider
     */
    void bindFollowState(Provider provider) {
        if (provider != null) {
            // The two states differ in label, text color and background drawable. The fan count is
            // refreshed as well, since following changes it.
            if (provider.isFollowd()) {
                followButton.setText("已关注");
                followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.yl_color_9));
                followButton.setBackgroundResource(R.drawable.yl_ui_bg_cp_followed);
            } else {
                followButton.setText("+ 关注");
                followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.yl_FF5698F5));
                followButton.setBackgroundResource(R.drawable.yl_ui_bg_cp_follow);
            }
            numFollowView.setText(YLMathUtil.toRoundString(provider.getFans()));
        }
    }

    @Override
    public void onBindViewHolder(Object o, List<Object> list) {
    }
}
