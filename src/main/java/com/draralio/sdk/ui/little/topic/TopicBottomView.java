/*
 * Floating bottom bar that shows one topic's title and description, with an album icon that shakes
 * in a loop until the bar leaves the window.
 */
package com.draralio.sdk.ui.little.topic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.floating.FloatBaseView;

public class TopicBottomView extends FloatBaseView {
    TextView titleView;
    TextView descView;
    ObjectAnimator albumAnimator;

    public TopicBottomView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected View createContentView(Context context, ViewGroup parentView) {
        // Inflating with this as the root returns this view itself, so FloatBaseView attaches and
        // wires clicks on the whole bar.
        View view = inflate(context, R.layout.yl_layout_topic_bottom, this);
        titleView = findViewById(R.id.text_topic_title);
        descView = findViewById(R.id.text_topic_desc);
        // The 22 values span 21 equal steps of about 28.6 ms. Movement fills only the first three
        // steps (about 86 ms). With REVERSE repeats, the backward pass ends with the shake and the
        // next forward pass starts with it, giving two shakes back to back and then about 1030 ms
        // of stillness.
        albumAnimator = ObjectAnimator.ofFloat(findViewById(R.id.img_album),
                "translationX",
                -3, 3, -3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0).setDuration(600);
        albumAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        albumAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        albumAnimator.start();
        return view;
    }

    public void bindTopic(TopicList.TopicEntity topic) {
        // A null topic leaves the previous texts in place.
        if (topic != null) {
            titleView.setText(topic.getTitle());
            descView.setText(topic.getView_dis());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
      // The animator is created only in createContentView, so once it is nulled here, reattaching
      // does not start the shake again.
      if (albumAnimator != null) {
            albumAnimator.cancel();
            albumAnimator = null;
        }

    }

}
