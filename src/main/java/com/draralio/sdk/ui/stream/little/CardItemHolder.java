/*
 * One card in the horizontal card row. initView sizes it so about two and a half cards fit across
 * the screen, and bindData fills in a rounded cover, a rounded-off like count and the provider
 * name. CardViewHolderCreator makes one holder per adapter item; the card has no click handling of
 * its own, and taps go to the listener given to the adapter.
 */
package com.draralio.sdk.ui.stream.little;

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

public class CardItemHolder extends BaseViewHolder {

    private ImageView coverView;
    private TextView titleView;
    private TextView likeCountView;

    public CardItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_card_stream);
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.cover);
        titleView = itemView.findViewById(R.id.cp_name);
        likeCountView = itemView.findViewById(R.id.like_count);

        // Example: a 1080px screen at density 3 gives 1080 - 48 = 1032, a card width of 1032*2/5 =
        // 412 and a height of 412*16/9 = 732, all truncated by integer division.
        int total = FSScreen.getScreenWidth() - FSScreen.dip2px(16);
        int cardWidth = total * 2 / 5;
        int cardHeight = cardWidth * 16 / 9;
        // 配置卡片宽高
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        itemView.setLayoutParams(layoutParams);
        // 配置封面宽高
        ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
        coverLayoutParams.width = cardWidth;
        coverLayoutParams.height = cardHeight;
        coverView.setLayoutParams(coverLayoutParams);

    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        bindData((MediaInfo) data, payloads);
    }

    public void bindData(MediaInfo mediaInfo, List<MediaInfo> payloads) {
        // Corner radius is 3dp; the vertical placeholder matches the portrait card shape.
        ImageLoader.loadRound(coverView, mediaInfo.getImage(), FSScreen.dip2px(3), R.drawable.yl_ui_bg_video_place_holder_vertical);
        likeCountView.setText(YLMathUtil.toRoundString(mediaInfo.getLike_num()));
        // getProvider() is used without a check, so an item needs a provider in order to bind.
        titleView.setText(mediaInfo.getProvider().getName());
    }
}
