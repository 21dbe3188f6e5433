/*
 * Shows an ad as a row of title and subtitle text beside a rounded 16:9 image; createView fixes
 * the image size once from the screen width, and bindData fills the text and image from the first
 * material.
 */
package com.draralio.sdk.ylad.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.util.AdTextFormatter;

import java.util.List;

public class RightImageLeftTextHolder extends AdHolder {

    TextView titleText;
    TextView descText;
    ImageView imageView;

    public RightImageLeftTextHolder(int type) {
        super(type);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = View.inflate(context, R.layout.holder_right_img_left_word, null);
        titleText = view.findViewById(R.id.tv_ad_title);
        descText = view.findViewById(R.id.tv_ad_desc);
        imageView = view.findViewById(R.id.img_still);

        // A null parent counts as zero padding. The image takes 35% of the remaining width at
        // 16:9, e.g. a 1080px screen with 30px padding each side leaves 1020, giving 357 by 200
        // because integer division drops the fraction.
        int startPadding = parent == null ? 0 : parent.getPaddingLeft();
        int endPadding = parent == null ? 0 : parent.getPaddingRight();
        int screenWidth = FSScreen.getScreenWidth() - startPadding - endPadding;
        int imageWidth = (int) (screenWidth * 0.35);
        int imageHeight = imageWidth * 9 / 16;
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        imageView.setLayoutParams(imageParams);
        return view;
    }

    @Override
    public void bindData(YLAdEntity entity) {
        List<YLAdEntity.Material> materials = entity.getMaterials();
        // With no materials the views keep their previous contents.
        if (materials == null || materials.isEmpty()) {
            return;
        }
        YLAdEntity.Material material = materials.get(0);
        titleText.setText(AdTextFormatter.formatText(material.getTitle()));
        descText.setText(AdTextFormatter.formatText(material.getSubTitle()));

        // An empty image URL shows the bundled placeholder instead of loading; otherwise the image
        // loads with 5dp rounded corners.
        if (TextUtils.isEmpty(material.getImgUrl())) {
            imageView.setImageResource(R.drawable.yl_ad_bg_video_place_holder);
        } else {
            ImageLoader.loadRound(imageView, material.getImgUrl(), FSScreen.dip2px(5));
        }

    }
}
