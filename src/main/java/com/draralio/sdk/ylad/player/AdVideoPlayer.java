/*
 * Plays an ad video in one shared player view that is added to a parent and floated over an ad's
 * container by translation, so the same player can follow different list items. The player view is
 * tagged and carries this instance, letting getOrCreate reuse it. Posted tasks capture the view's
 * untranslated screen offset, keep it hidden until rendering begins, and realign it with the
 * container on scroll. The state and info listeners report playback and swap the container's cover
 * view with the player when rendering starts or playback ends.
 */
package com.draralio.sdk.ylad.player;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.player.ylplayer.OnPlayerStateChanged;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.AdPlayCallback;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class AdVideoPlayer {

    private final String logTag = "YL_AD_PLAYER";
    YLPlayerView playerView;
    YLAdEntity adEntity;
    boolean muted = false;
    View adContainer;
    /**
     * Screen Y of the player view with its translation removed, captured by OffsetCaptureTask
     * after first layout; alignOverlay subtracts it to turn a container's screen Y into a
     * translation.
     */
    int scrollOffset;
    YLInnerAdListener innerListener;
    OnPlayerStateChanged stateListener;
    AdPlayCallback playCallback;

    /**
     * Id of the cover view inside the ad container; 0 turns cover toggling off.
     */
    private int containerViewId;

    public AdVideoPlayer(ViewGroup parent) {
        if (parent == null) {
            throw new RuntimeException("player must have a container");
        }
        initPlayer(parent);
    }

    /**
     * Attaches to the activity's content view, reusing any player already added there.
     */
    public static AdVideoPlayer fromActivity(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
        return getOrCreate(content);
    }

    /**
     * Finds the tagged view and returns the instance stored on it under R.id.engine_player, so
     * this path creates at most one player per parent.
     */
    public static AdVideoPlayer getOrCreate(ViewGroup parent) {
        YLPlayerView playerView = parent.findViewWithTag("engine_ad_player");
        if (playerView == null) {
            return new AdVideoPlayer(parent);
        } else {
            return (AdVideoPlayer) playerView.getTag(R.id.engine_player);
        }
    }

    private void initPlayer(ViewGroup parent) {
        playerView = new YLPlayerView(parent.getContext());
        // Posted so the view is hidden after it is attached; hideCover shows it again when
        // rendering starts.
        playerView.post(new HidePlayerTask(this));
        playerView.setTag("engine_ad_player");
        playerView.setTag(R.id.engine_player, this);
        // Width matches the parent and height wraps the video; AlignOverlayTask later sets the
        // width to the container's.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        parent.addView(playerView, params);

        ViewTreeObserver observer = playerView.getViewTreeObserver();
        // Any scroll in the tree realigns the player with its current container.
        observer.addOnScrollChangedListener(new PlayerScrollSyncListener(this));
        playerView.post(new OffsetCaptureTask(this));
        playerView.setPlayerCallback(new PlayerInfoCallback(this));
        playerView.setOnPlayerStateChanged(new PlayerStateListener(this));
    }

    public long getCurrentPosition() {
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (playerView != null) {
            return playerView.getDuration();
        }
        // Returns 1 rather than 0 when there is no player view.
        return 1;
    }

    public AdVideoPlayer setStyle(PlayerStyle style) {
        playerView.setStyle(style);
        return this;
    }

    public AdVideoPlayer setLooping(final boolean looping) {
        playerView.setLooping(looping);
        return this;
    }

    public AdVideoPlayer setContainerViewId(int viewId) {
        containerViewId = viewId;
        return this;
    }

    public AdVideoPlayer playAdWithCallback(YLAdEntity adEntity, boolean muted, View container,
                                            YLInnerAdListener listener, AdPlayCallback callback) {
        playCallback = callback;
        return playAd(adEntity, muted, container, listener);
    }

    /**
     * Ignores ads whose first material has no video URL. The muted flag and listener are updated
     * on every valid call, but playback restarts only when the container changes or the player is
     * not between PREPARING and COMPLETE, so a repeat call for the item already playing changes
     * nothing else.
     */
    public AdVideoPlayer playAd(YLAdEntity adEntity, boolean muted,
                                View container, YLInnerAdListener listener) {
        if (adEntity == null || adEntity.getMaterials() == null || adEntity.getMaterials().isEmpty() ||
                TextUtils.isEmpty(adEntity.getMaterials().get(0).getVideoUrl())) {
            FSLogcat.e(logTag, "ad illegal, play ignore");
            return this;
        }
        this.muted = muted;
        innerListener = listener;
        if (adContainer != container ||
                playerView.getState().value < PlayerState.PREPARING.value ||
                playerView.getState().value >= PlayerState.COMPLETE.value) {
            adContainer = container;
            // Posted so the alignment runs after the container has been laid out and has a size.
            container.post(new AlignOverlayTask(this));
            this.adEntity = adEntity;
            playerView.setDataSource(adEntity.getMaterials().get(0).getVideoUrl());
            playerView.prepareAndPlay();
        }
        return this;
    }

    /**
     * Pause, resume and stop act only when given the same entity object that is loaded, so calls
     * for other list items are ignored.
     */
    public void pauseAd(YLAdEntity entity) {
        if (entity != adEntity) {
            return;
        }
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void resumeAd(YLAdEntity adEntity) {
        if (adEntity != this.adEntity) {
            return;
        }
        // A finished video is not resumed; playAd restarts it instead, since COMPLETE lets playAd
        // reload.
        if (playerView.getState().value >= PlayerState.COMPLETE.value) {
            return; // 播放完成不继续播放
        }
        if (playerView != null) {
            playerView.start();
        }
    }

    public PlayerState getState() {
        if (playerView != null) {
            return playerView.getState();
        } else {
            return PlayerState.RESET;
        }
    }

    /**
     * Restores the cover, then resets the player and forgets the ad, container and listener so the
     * next playAd starts fresh.
     */
    public void stopAd(YLAdEntity entity) {
        if (entity != adEntity) {
            return;
        }
        showCover();
        if (playerView != null) {
            playerView.stop();
            playerView.reset();
            adContainer = null;
            adEntity = null;
            innerListener = null;
        }
    }

    /**
     * Shows the player on a later frame and makes the cover invisible, which keeps its space in
     * the layout.
     */
    final void hideCover() {
        playerView.post(new ShowPlayerTask(this));
        if (adContainer != null && containerViewId != 0) {
            View cover = adContainer.findViewById(containerViewId);
            if (cover != null) {
                cover.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The cover returns first and the player hides on a later frame, so the spot is not left empty
     * in between.
     */
    final void showCover() {
        if (adContainer != null && containerViewId != 0) {
            View cover = adContainer.findViewById(containerViewId);
            if (cover != null) {
                cover.setVisibility(View.VISIBLE);
            }
        }
        playerView.post(new HidePlayerAfterCoverTask(this));
    }

    /**
     * Places overlay on top of container: translationY is the container's screen Y minus
     * scrollOffset, and translationX is the container's screen X minus the overlay's untranslated
     * X. E.g. a container at (30, 500), scrollOffset 80 and an overlay untranslated at x 0 give
     * translations 30 and 420.
     */
    final void alignOverlay(View container, View overlay) {
        if (container == null) return;
        int[] containerLocation = new int[2];
        container.getLocationOnScreen(containerLocation);
        int[] overlayLocation = new int[2];
        overlay.getLocationOnScreen(overlayLocation);
        overlay.setTranslationY(containerLocation[1] - scrollOffset);
        int offsetX = (int) (overlayLocation[0] - overlay.getTranslationX());
        overlay.setTranslationX(containerLocation[0] - offsetX);
    }
}
