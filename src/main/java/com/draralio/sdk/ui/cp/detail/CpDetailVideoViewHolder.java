/*
 * Binds one MediaInfo to a cover tile with a like count, sizing the cover from the screen width.
 * The type set through setType decides whether a blurred backdrop is also loaded.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class CpDetailVideoViewHolder extends BaseViewHolder {

    private ImageView coverView;
    private TextView likeCountView;
    private ImageView blurView;
    /**
     * Chosen by setType, which should be called before binding: 1 loads the sharp cover plus a
     * blurred copy, and any other value loads the cover with a vertical placeholder.
     */
    private int type;

    @Override
    public void onBindViewHolder(Object o, List list) {
        // Casts the item to MediaInfo; the list is passed on unchecked.
        bindData((MediaInfo) o, list);
    }

    public CpDetailVideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_cpdetail_holder);
    }

    public void setType(int videoType){
        type = videoType;
    }

    @Override
    protected void initView() {
        coverView = (ImageView) itemView.findViewById(R.id.cover);
        likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
        blurView = itemView.findViewById(R.id.iv_cover_blur);

        // Width is a third of the screen, and height is 1.46 times that, truncated. For example, a
        // 1080 px screen gives 360 × 525. The same params object goes to blurView, so both views
        // match.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = FSScreen.getScreenWidth() / 3;
        layoutParams.height = (int) (layoutParams.width * 1.46);
        coverView.setLayoutParams(layoutParams);
        blurView.setLayoutParams(layoutParams);
    }

    public void bindData(MediaInfo info, List<MediaInfo> listData) {
        // A null item returns early and leaves whatever a recycled holder showed before.
        if (info == null) return;
        likeCountView.setText(YLMathUtil.toRoundString(info.getLike_num()));
        if (type == 1) {
            ImageLoader.load(coverView, info.getImage());
            ImageLoader.loadBlur(blurView, info.getImage(),10,3);
        }else{
            ImageLoader.loadWithDefault(coverView, info.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);
        }
    }
}
