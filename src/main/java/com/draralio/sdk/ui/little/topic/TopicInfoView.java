/*
 * Header view that rotates topic titles and announces topic changes. On attach it slides the next
 * title in right away and schedules a later switch, keeping that job in autoScrollJob. nextTopic
 * walks topicList round-robin using topicIndex. showTopic shows a "TOP n" hint for 500 ms whenever
 * the current topic changes, and a touch on the hint ends it early. release stops the pending
 * hint, the scheduled switch and the album shake.
 */
package com.draralio.sdk.ui.little.topic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;

public class TopicInfoView extends FrameLayout {
    TextView topTitle, topDesc;
    TextView topicTitle;
    TextView topicTitlePre;
    RelativeLayout topicLayout;
    LinearLayout hintLayout;
    TextView hintTop;
    TextView hintTitle;
    /**
     * Read at click time by TopicClickForwarder, so it can be set after construction.
     */
    OnClickListener clickListener;
    TopicList.TopicEntity currentTopic;
    TopicList topicList;
    ObjectAnimator albumAnimator;
    YLJob autoScrollJob;
    private Runnable hintRunnable;

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }


    public TopicInfoView(Context context) {
        super(context);
        initView(context);
    }

    public TopicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.yl_layout_topic, this);
        topTitle = findViewById(R.id.text_top_title);
        topDesc = findViewById(R.id.text_top_desc);
        topicTitle = findViewById(R.id.text_topic_title);
        topicTitlePre = findViewById(R.id.text_topic_title_pre);
        topicLayout = findViewById(R.id.rl_topic);
        hintLayout = findViewById(R.id.ll_topic_hint);
        // albumImage is declared at the end of the class. It must be assigned here before the
        // shake animator below targets it.
        albumImage = findViewById(R.id.img_album);

        // A touch on the hint dismisses it before the delayed runnable does.
        hintLayout.setOnTouchListener(new TopicTouchListener(this));

        hintTop = findViewById(R.id.text_hint_top);
        hintTitle = findViewById(R.id.text_hint_title);

        topicLayout.setOnClickListener(new TopicClickForwarder(this));

        // Same shake timing as the bottom bar: two brief 3 px shakes, then about one second still.
        albumAnimator = ObjectAnimator.ofFloat(albumImage, "translationX",
                -3, 3, -3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0).setDuration(600);
        albumAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        albumAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        albumAnimator.start();

    }

    /**
     * Counts calls to nextTopic and is never reset, so the rotation continues from where it was.
     */
    int topicIndex = 0;


    public void showTopic(TopicList.TopicEntity topic) {
        if (topic == null) {
            return;
        }
        // Compared by identity, so an equal but different topic object still counts as a change.
        if (topic == currentTopic) {
            return;
        }
        // The first topic is shown without a hint. Later topics show a hint first, and topicPos is
        // zero-based, so position 0 reads "TOP 1".
        if (currentTopic != null) {
            hintTop.setText(String.format("TOP %s", topic.getTopicPos() + 1));
            hintTitle.setText(topic.getTitle());
            hintLayout.setVisibility(View.VISIBLE);
            topTitle.setVisibility(View.GONE);
            topDesc.setVisibility(View.GONE);
            // Keeping one runnable instance lets release remove it by the same reference.
            if (hintRunnable == null) {
                hintRunnable = new TopicHintRunnable(this);
            }
            hintLayout.postDelayed(hintRunnable, 500);
        }
        currentTopic = topic;
        // A null title or view_dis keeps the previous text. For example, pos 2 with view_dis X
        // gives "TOP 3  X".
        if (topic.getTitle() != null) {
            topTitle.setText(topic.getTitle());
        }
        if (topic.getView_dis() != null) {
            topDesc.setText(String.format("TOP %s  %s", topic.getTopicPos() + 1, topic.getView_dis()));
        }
    }

    public void setTopicList(TopicList list) {
        this.topicList = list;
    }


    void animateAlpha(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "Alpha", from, to).setDuration(duration);
        animator.start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first switch happens at once. The job runs TopicSwitchRunnable on the main
        // dispatcher after 3500 ms and is kept so release can cancel it.
        switchTitle();
        autoScrollJob = YLCoroutineScope.instance.executeTime(Dispatcher.MAIN,
                new TopicSwitchRunnable(this), 3500);
    }

    void switchTitle() {
        TopicList.TopicEntity topic = nextTopic();
        if (topicTitle != null && topic != null) {
            // Before layout the height is 0, so both animations run from 0 to 0 and the titles
            // just swap text.
            int height = topicTitle.getHeight();
            // The old text moves to the copy, which slides up out of view while the new title
            // slides in from below.
            topicTitlePre.setText(topicTitle.getText());
            animateTranslationY(topicTitlePre, 0, -height, 300);

            topicTitle.setText(topic.getTitle());
            animateTranslationY(topicTitle, height, 0, 300);
        }
    }

    private void animateTranslationY(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        // Each animator gets its own listener, and both listeners act on topicTitlePre.
        animator.addListener(new TopicAnimatorListener(this));
        animator.start();
    }

    TopicList.TopicEntity nextTopic() {
        if (topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty()) {
            // With 3 topics, successive calls return indexes 0, 1, 2, 0 and so on.
            int index = topicIndex % topicList.getTopicList().size();
            topicIndex++;
            if (index >= topicList.getTopicList().size()) {
                index = topicList.getTopicList().size() - 1;
            }

            return topicList.getTopicList().get(index);
        }
        return null;
    }

    /**
     * Callers invoke this to stop work that would otherwise continue. The album animator is nulled
     * and only initView creates one, so the shake does not resume.
     */
    public void release() {
        if (hintLayout != null) {
            hintLayout.removeCallbacks(hintRunnable);
        }
        if (topTitle != null) {
            topTitle.clearAnimation();
        }
        if (topDesc != null) {
            topDesc.clearAnimation();
        }

        if (autoScrollJob != null) {
            autoScrollJob.cancel();
        }

        if (albumAnimator != null) {
            albumAnimator.cancel();
            albumAnimator = null;
        }
    }

    private ImageView albumImage;
}
