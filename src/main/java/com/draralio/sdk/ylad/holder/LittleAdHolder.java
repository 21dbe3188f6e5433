/*
 * Renders an ad card whose cover, head icon, like count, name, title and action text all come from
 * the entity's first material, and drives a bottom strip (animationLayout) through delayed slide
 * animations. bindData cancels every pending animation and job, parks the strip below its resting
 * place, then fills the views; for ads without a video URL it starts the auto-hide sequence at
 * once. For video ads the strip stays parked until a caller invokes startAutoHide, while
 * scheduleWindowShow, slideOutWindow and showFullContainer move it through later stages. Clicks on
 * the content views all go through onClick to the AdActionListener, which should be set before
 * bindData because bindData hands it to the like view.
 */
package com.draralio.sdk.ylad.holder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.ui.widget.LikeView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.engine.AdActionListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.util.AdTextFormatter;

public class LittleAdHolder extends AdHolder implements View.OnClickListener {

    /**
     * Receives every click and like gesture, and also supplies the current entity and the play
     * callback that the replay button uses.
     */
    AdActionListener actionListener;
    private ImageView coverImage;
    private ImageView headImage;
    ImageView likeIcon;
    TextView likeCountText;
    private LikeView likeView;
    private TextView cpNameText;
    private TextView titleText;
    private TextView lookHintText;

    ViewGroup animationLayout;
    View lookContainer;

    View windowView;
    private View windowCancel;
    private ImageView windowImage;
    private TextView windowName;
    private TextView windowDesc;
    private TextView windowClick;

    View fullContainer;
    private View cancelView;
    private ImageView lookIcon;
    private TextView lookTitle;
    private TextView lookDesc;
    private TextView lookButton;
    private TextView replayButton;

    /**
     * The pending vertical slide-in of animationLayout, kept so a rebind or a new auto-hide can
     * cancel it before starting another.
     */
    private Animator slideAnimator;
    /**
     * Delayed job from scheduleWindowShow that slides the strip off to the left; cancelled on
     * rebind or when rescheduled.
     */
    private YLJob showJob;
    /**
     * Delayed job from startAutoHide that returns the strip to x = 0; cancelled on rebind or
     * restart.
     */
    YLJob autoHideJob;

    public LittleAdHolder(int type) {
        super(type);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Inflated without a parent, so the layout's root layout params are not applied here;
        // every lookup below expects the holder_little_ad ids to exist.
        View view = View.inflate(context, R.layout.holder_little_ad, null);
        coverImage = (ImageView) view.findViewById(R.id.cover);
        headImage = (ImageView) view.findViewById(R.id.ic_head);
        likeIcon = (ImageView) view.findViewById(R.id.ic_like);
        likeCountText = (TextView) view.findViewById(R.id.tv_like);
        likeView = (LikeView) view.findViewById(R.id.like_view);
        cpNameText = (TextView) view.findViewById(R.id.cpname);
        titleText = (TextView) view.findViewById(R.id.title);
        lookHintText = (TextView) view.findViewById(R.id.ad_look);
        animationLayout = (ViewGroup) view.findViewById(R.id.ll_animation);

        lookContainer = view.findViewById(R.id.ad_look_container);
        windowView = view.findViewById(R.id.ad_window_view);
        windowCancel = view.findViewById(R.id.ad_window_cancel);
        windowImage = (ImageView) view.findViewById(R.id.ad_window_img);
        windowName = (TextView) view.findViewById(R.id.ad_window_name);
        windowDesc = (TextView) view.findViewById(R.id.ad_window_des);
        windowClick = (TextView) view.findViewById(R.id.ad_window_click);
        fullContainer = view.findViewById(R.id.look_full_container);

        cancelView = view.findViewById(R.id.ad_cancel);
        lookIcon = (ImageView) view.findViewById(R.id.look_icon);
        lookTitle = (TextView) view.findViewById(R.id.look_title);
        lookDesc = (TextView) view.findViewById(R.id.look_desc);
        lookButton = (TextView) view.findViewById(R.id.look);
        replayButton = (TextView) view.findViewById(R.id.replay);

        // Forwards taps only once the listener has an entity, so a like before any ad is loaded
        // does nothing.
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener.getAdEntity() != null) {
                    actionListener.onClick(v);
                }
            }
        });
        // Both cancel buttons call startAutoHide, which replays the strip's slide-in and return
        // animations; neither hides its own container here.
        windowCancel.setOnClickListener(v -> startAutoHide());
        replayButton.setOnClickListener(v -> actionListener.getAdPlayCallback().replay());
        cancelView.setOnClickListener(v -> startAutoHide());

        // The remaining content views share onClick, which forwards the tapped view to the
        // listener.
        windowView.setOnClickListener(this);
        lookButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        lookContainer.setOnClickListener(this);

        cpNameText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        return view;
    }

    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void bindData(YLAdEntity entity) {
        // Entities without materials leave the views showing the previous ad, since everything
        // below reads material 0.
        if (entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty()) {
            return;
        }
        // Cancelling the old animator and jobs first keeps a recycled holder from finishing the
        // previous ad's animation on the new one; the strip is then parked 63dp below its resting
        // place.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        animationLayout.setTranslationY(FSScreen.dip2px(63));
        animationLayout.setTranslationX(0);
        if (autoHideJob != null) {
            autoHideJob.cancel();
            autoHideJob = null;
        }
        if (showJob != null) {
            showJob.cancel();
            showJob = null;
        }
        // The look container returns to its dimmed default look for each new ad.
        lookContainer.setAlpha(0.4f);
        lookContainer.setBackgroundResource(R.drawable.yl_ad_little_look);

        YLAdEntity.Material material = entity.getMaterials().get(0);
        ImageLoader.load(coverImage, material.getImgUrl());

        // The configured head image wins and the material icon is the fallback; if both are empty
        // the three round icons keep their previous images.
        String cpHead = entity.getExtraData().getConf().getCp_head();
        if (TextUtils.isEmpty(cpHead)) {
            cpHead = entity.getMaterials().get(0).getIcon();
        }
        if (!TextUtils.isEmpty(cpHead)) {
            ImageLoader.loadCpRound(headImage, cpHead);
            ImageLoader.loadCpRound(windowImage, cpHead);
            ImageLoader.loadCpRound(lookIcon, cpHead);
        }

        if (entity.isLike()) {
            likeIcon.setImageResource(R.drawable.icon_heart_red);
        } else {
            likeIcon.setImageResource(R.drawable.icon_heart_white);
        }
        // Concatenation turns the numeric count into text, e.g. 12 becomes "12".
        likeCountText.setText(entity.getLikeCount() + "");
        likeView.setOnGestureListener(actionListener);
        cpNameText.setText(entity.getMaterials().get(0).getSubTitle());

        lookTitle.setText(entity.getMaterials().get(0).getSubTitle());
        windowName.setText(entity.getMaterials().get(0).getSubTitle());

        titleText.setText(entity.getMaterials().get(0).getTitle());
        windowDesc.setText(entity.getMaterials().get(0).getTitle());
        lookDesc.setText(entity.getMaterials().get(0).getTitle());

        lookHintText.setText(AdTextFormatter.getActionText(entity));
        windowClick.setText(AdTextFormatter.getActionText(entity));
        lookButton.setText(AdTextFormatter.getActionText(entity));

        // The window and the full overlay start hidden for every new ad.
        windowView.setVisibility(View.GONE);
        fullContainer.setVisibility(View.GONE);
        // Without a video URL there is no playback to drive the strip, so the auto-hide sequence
        // begins immediately.
        if (TextUtils.isEmpty(entity.getMaterials().get(0).getVideoUrl())) {
            startAutoHide();
        }
    }

    /**
     * Updates only the heart image and the count, so a like change does not need a full rebind.
     */
    public void refreshLike(YLAdEntity entity) {
        if (entity.isLike()) {
            likeIcon.setImageResource(R.drawable.icon_heart_red);
        } else {
            likeIcon.setImageResource(R.drawable.icon_heart_white);
        }
        likeCountText.setText(entity.getLikeCount() + "");
    }

    /**
     * Restarts the strip cycle: cancels any pending slide and return job, slides animationLayout
     * from 63dp below up to 0 after 2000ms over 1500ms (done 3500ms after the call), and schedules
     * a 500ms return of translationX to 0 at 5500ms. The vertical slide runs only when the
     * inherited rootView exists; the return job is scheduled either way.
     */
    public void startAutoHide() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (autoHideJob != null) {
            autoHideJob.cancel();
            autoHideJob = null;
        }
        if (rootView != null) {
            animationLayout.setVisibility(View.VISIBLE);
            animationLayout.setTranslationX(0);
            // Starting at 63dp matches the offset bindData parks the strip at, so the strip does
            // not jump.
            slideAnimator = ObjectAnimator.ofFloat(animationLayout, "translationY", FSScreen.dip2px(63), 0);
            slideAnimator.setDuration(1500);
            slideAnimator.setStartDelay(2000);
            slideAnimator.start();
        }
        // Runs on the main dispatcher because it touches views; reading getTranslationX when the
        // job fires lets the return start from wherever scheduleWindowShow left the strip.
        autoHideJob = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN,
                () -> {
                    ObjectAnimator lookAnimator = ObjectAnimator.ofFloat(animationLayout, "translationX",
                            animationLayout.getTranslationX(), 0);
                    lookAnimator.setDuration(500);
                    lookAnimator.start();
                    return null;
                },5500);

    }

    /**
     * Schedules the strip to slide off the left edge at 70% of the video length, e.g. videoTime
     * 10000 gives a 7000ms delay. Does nothing once the window is visible or while rootView is
     * null, and replaces any earlier pending job.
     */
    public void scheduleWindowShow(long videoTime) {
        if (windowView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (rootView != null) {
            if (showJob != null) {
                showJob.cancel();
                showJob = null;
            }
            showJob = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, () -> {
                // The target is minus the strip width minus 20dp, so a 300px strip at 3x density
                // ends at -360, fully past the left edge.
                ObjectAnimator animator = ObjectAnimator.ofFloat(animationLayout, "translationX", animationLayout.getTranslationX(),
                        -(animationLayout.getWidth() + FSScreen.dip2px(20)));
                animator.setDuration(500);
                animator.start();
                return null;
            }, (long) (videoTime * 0.7f));
        }
    }

    /**
     * Runs two animations together: the strip returns to x = 0 over 500ms while the window view
     * slides left by its width plus 20dp over 600ms; the window's visibility is not changed.
     */
    public void slideOutWindow() {
        ObjectAnimator lookAnimator = ObjectAnimator.ofFloat(animationLayout, "translationX",
                animationLayout.getTranslationX(), 0);
        lookAnimator.setDuration(500);
        lookAnimator.start();

        ObjectAnimator windowAnimator = ObjectAnimator.ofFloat(windowView, "translationX",
                windowView.getTranslationX(), -windowView.getWidth() - FSScreen.dip2px(20));
        windowAnimator.setDuration(600);
        windowAnimator.start();
    }

    /**
     * Only reveals the full overlay; bindData hides it again for the next ad.
     */
    public void showFullContainer() {
        fullContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Guards against both a missing listener and a missing entity before forwarding the tapped
     * view.
     */
    @Override
    public void onClick(View view) {
        if (actionListener != null && actionListener.getAdEntity() != null) {
            actionListener.onClick(view);
        }
    }
}
