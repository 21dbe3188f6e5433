/*
 * Keeps one engine per container in a static map, which release and changeContainer keep in step.
 * play records the media and anchor, moves the engine's single player view under the anchor, sets
 * duration and source, asks for a pre ad, then starts playback. The engine listens to its own
 * player, so pause and completion trigger the pause and post ads. borrow and
 * YLCloudPlayerEngine.pick share the static lent slot to pass a playing engine from one page to
 * the next.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.OnPlayerStateChanged;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

import java.util.WeakHashMap;

/**
 * One player per page container. play puts the player view over the anchor of a row (or page)
 * and plays the media; the controller's pre/pause/post ad engines fill the anchor at those moments.
 */
public class YLMultiPlayerEngine implements OnPlayerStateChanged {
    private static final WeakHashMap<ViewGroup, YLMultiPlayerEngine> ENGINES = new WeakHashMap<>();

    private ViewGroup container;
    private final YLPlayerView playerView;
    private PGCPlayerUI controller;
    private boolean loop;
    private ViewGroup anchorParent;
    private int anchorId;
    MediaInfo current;

    private YLMultiPlayerEngine(ViewGroup container) {
        this.container = container;
        playerView = new YLPlayerView(container.getContext());
        playerView.setOnPlayerStateChanged(this);
    }

    /**
     * The same container yields the same engine until release or changeContainer removes its
     * entry.
     */
    public static YLMultiPlayerEngine getEngineByContainer(ViewGroup container, int type, String page) {
        YLMultiPlayerEngine engine = ENGINES.get(container);
        if (engine == null) {
            engine = new YLMultiPlayerEngine(container);
            ENGINES.put(container, engine);
        }
        return engine;
    }

    public YLMultiPlayerEngine videoLoop(boolean loop) {
        this.loop = loop;
        playerView.setLooping(loop);
        return this;
    }

    public YLMultiPlayerEngine withController(PGCPlayerUI controller) {
        this.controller = controller;
        return this;
    }

    public void play(MediaInfo media, ViewGroup parent, int anchor) {
        current = media;
        anchorParent = parent;
        anchorId = anchor;
        attachPlayer();
        // Seconds become milliseconds: 90 gives 90000; 0 or less falls back to 15000.
        playerView.setDuration(media.getDuration() > 0 ? media.getDuration() * 1000 : 15000);
        // Without a URL the title is used as the source.
        playerView.setDataSource(media.getUrl() == null ? media.getTitle() : media.getUrl());
        // Requested before playback starts, in the same parent the player sits in.
        if (adUI() != null && adUI().getPreAdEngine() != null) adUI().getPreAdEngine().request(playerParent());
        playerView.prepareAndPlay();
    }

    private PGCPlayerAdUI adUI() {
        return controller == null ? null : controller.getAdUI();
    }

    private ViewGroup playerParent() {
        // Prefers the anchor itself when it is a ViewGroup, then the parent given with it, then
        // the container; a non-group anchor falls back to that given parent.
        View anchor = anchorParent == null ? null : anchorParent.findViewById(anchorId);
        if (anchor instanceof ViewGroup) return (ViewGroup) anchor;
        return anchorParent != null ? anchorParent : container;
    }

    private void attachPlayer() {
        ViewGroup target = playerParent();
        // Re-adding only when the parent changes keeps repeated plays in the same row from
        // detaching and reattaching the view.
        if (playerView.getParent() != target) {
            if (playerView.getParent() != null) ((ViewGroup) playerView.getParent()).removeView(playerView);
            // Right over the anchor, so the controls drawn after it stay on top.
            View anchor = target.findViewById(anchorId);
            // The anchor's index plus one puts the player just above it; -1 appends it when the
            // anchor is not a direct child, as when target is the anchor itself.
            target.addView(playerView, anchor != null && anchor.getParent() == target ? target.indexOfChild(anchor) + 1 : -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playerView.setVisibility(View.VISIBLE);
    }

    public boolean isPlaying(MediaInfo media) {
        // Compared by identity: an equal record from a newly loaded list does not count as
        // current.
        return media != null && media == current && playerView.isPlaying();
    }

    /** True when media is the one playing now. */
    public boolean checkPlay(MediaInfo media) {
        return isPlaying(media);
    }

    /** Resumes media if it is the paused one; false when it is not (then the caller plays it anew). */
    public boolean checkResume(MediaInfo media) {
        if (media == null || media != current) return false;
        if (playerView.getState() == PlayerState.PAUSE) {
            resume();
            return true;
        }
        // Also true when media is already playing; false when it is current but prepared, stopped
        // or completed.
        return playerView.isPlaying();
    }

    public void checkPause(MediaInfo media) {
        if (isPlaying(media)) pause();
    }

    public void pause() {
        playerView.pause();
    }

    public void resume() {
        playerView.start();
    }

    public void stop() {
        playerView.stop();
        // With current cleared, isPlaying, checkResume and borrow treat the engine as idle until
        // the next play.
        current = null;
        if (playerView.getParent() != null) ((ViewGroup) playerView.getParent()).removeView(playerView);
    }

    public void release() {
        // Empties a lent slot pointing here so pick can't hand out a released engine.
        if (YLCloudPlayerEngine.lent == this) YLCloudPlayerEngine.lent = null;
        stop();
        ENGINES.remove(container);
    }

    /** The stand-in has no full screen mode, so there is never one to leave. */
    public boolean exitFull() {
        return false;
    }

    /**
     * Moves the map entry, so newContainer finds this engine and the old container gets a new one.
     */
    public void changeContainer(ViewGroup newContainer) {
        ENGINES.remove(container);
        container = newContainer;
        ENGINES.put(newContainer, this);
    }

    public void changeAnchorView(ViewGroup parent, int anchor) {
        anchorParent = parent;
        anchorId = anchor;
        // Reattaches only while media is set; otherwise the new anchor takes effect at the next
        // play.
        if (current != null) attachPlayer();
    }

    /** Lends the playing engine to the next page, which picks it up with YLCloudPlayerEngine.pick. */
    public void borrow() {
        // Only an engine with media can be lent, since pick matches on that media's video id.
        if (current != null) YLCloudPlayerEngine.lent = this;
    }

    @Override
    public void onStateChanged(YLPlayerView view, PlayerState oldState, PlayerState newState) {
        PGCPlayerAdUI ads = adUI();
        // With no controller or no ad UI, no player ad is requested.
        if (ads == null) return;
        if (newState == PlayerState.PAUSE && ads.getPauseAdEngine() != null) ads.getPauseAdEngine().request(playerParent());
        // Skipped while looping, because each loop passes through COMPLETE and would otherwise ask
        // for a post ad every round.
        if (newState == PlayerState.COMPLETE && !loop && ads.getPostAdEngine() != null) ads.getPostAdEngine().request(playerParent());
    }
}
