package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * Binds one related video to a grid cell. The cover is sized once when the view is created, and
 * each bind loads a rounded cover image and sets the title.
 */
public class RelateViewHolder extends BaseViewHolder<MediaInfo> {

    private ImageView imageView;
    private TextView titleView;

    public RelateViewHolder(Context context, ViewGroup container) {
        super(context, container, R.layout.yl_item_relate);
    }

    @Override
    protected void initView() {
        imageView = itemView.findViewById(R.id.img_relate_item);
        titleView = itemView.findViewById(R.id.item_relate_title);
        // Each cover is half of the screen width less 10 dp, to fit the two-column grid, and 1.46
        // times as tall as wide; on a 1080 px screen where 10 dp is 30 px, that gives 525 by 766
        // px.
        int parentWidth = FSScreen.getScreenWidth() - FSScreen.dip2px(10);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = parentWidth / 2;
        layoutParams.height = (int) ((layoutParams.width) * 1.46);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(MediaInfo mediaInfo, List<MediaInfo> payloads) {
        // A null item leaves the cell unchanged; a null image skips only the image load, and the
        // title is still set.
        if(mediaInfo == null) return;
        if(mediaInfo.getImage()!= null) ImageLoader.loadRound(imageView, mediaInfo.getImage(), FSScreen.dip2px(5));
        titleView.setText(mediaInfo.getTitle());
    }
}
