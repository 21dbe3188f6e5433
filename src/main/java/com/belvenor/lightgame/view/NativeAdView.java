/*
 * Supplies and fills one reusable view for a native ad. The first method inflates the layout once
 * and returns that same instance, detached from any old parent. The second takes a view from that
 * layout and an ad data object, clears what a previous ad left behind, sets the texts, icon and
 * media, and records which views count as clickable. getClickViews is only meaningful after that
 * binding has run.
 */
package com.belvenor.lightgame.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView implements com.anythink.nativead.api.b<com.anythink.nativead.b.a.a_2> {

    int position;
    View adView;
    Context context;
    List<View> clickViews = new ArrayList<>();

    public NativeAdView(Context context) {
        this.context = context;
    }

    @Override
    public View a(Context context, int position) {

        // The layout is inflated only on the first call, and later calls return the same view for
        // any position. Inflating with a null parent means the XML root's layout params are not
        // applied here.
        if (adView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            adView = li.inflate(R.layout.native_ad_item, null);
        }
        this.position = position;
        ViewGroup parent = (ViewGroup) adView.getParent();
        // A view can have only one parent, so it is detached here to let the caller add it to a
        // new container without an exception.
        if (parent != null) {
            parent.removeView(adView);
        }
        return adView;
    }

    // 将广告数据填充到布局中
    @Override
    public void a(View view, com.anythink.nativead.b.a.a_2 adInfo) {

        //find your layout's view.
        TextView adtitleText = (TextView) view.findViewById(R.id.native_ad_title);
        TextView adcontentText = (TextView) view.findViewById(R.id.native_ad_desc);
        TextView actionTxt = (TextView) view.findViewById(R.id.native_ad_install_btn);
        TextView fromTextView = (TextView) view.findViewById(R.id.native_ad_from);
        FrameLayout bigMediaViewContainer = (FrameLayout) view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout logoLayout = (FrameLayout) view.findViewById(R.id.native_ad_image);

        adtitleText.setText("");
        adcontentText.setText("");
        actionTxt.setText("");
        fromTextView.setText("");

        adtitleText.setText("");

        // The icon and media views from a previous ad are removed first, so a view that is bound
        // again never stacks two media children.
        bigMediaViewContainer.removeAllViews();
        logoLayout.removeAllViews();

        // native express view mode
        if (adInfo.isNativeExpress()) {
            adtitleText.setVisibility(View.GONE);
            adcontentText.setVisibility(View.GONE);
            actionTxt.setVisibility(View.GONE);
            logoLayout.setVisibility(View.GONE);
        } else {
            adtitleText.setVisibility(View.VISIBLE);
            adcontentText.setVisibility(View.VISIBLE);
            actionTxt.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.VISIBLE);
        }

        // getWidth() is 0 if the container has not been laid out yet, so the width passed is then
        // 0.
        View mediaView = adInfo.getAdMediaView(bigMediaViewContainer, bigMediaViewContainer.getWidth());

        View iconView = adInfo.getAdIconView();
        if (iconView != null) {
            logoLayout.addView(iconView);
        }
        if (mediaView != null) {
            bigMediaViewContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        adtitleText.setText(adInfo.getTitle());
        adcontentText.setText(adInfo.getDescriptionText());
        actionTxt.setText(adInfo.getCallToActionText());
        if (!TextUtils.isEmpty(adInfo.getAdFrom())) {
            fromTextView.setText(adInfo.getAdFrom() != null ? adInfo.getAdFrom() : "");
            fromTextView.setVisibility(View.VISIBLE);
        } else {
            fromTextView.setVisibility(View.GONE);
        }

        // The list is cleared before adding, so repeated binds leave exactly one entry, the
        // call-to-action text view.
        clickViews.clear();
        clickViews.add(actionTxt);

    }

    public List<View> getClickViews() {
        return clickViews;
    }

}
