// Stand-in for the video feed library's player view (its player is missing from the tree): it
// decodes nothing. It keeps a player's states and a clock, shows the source's name on a dark panel
// and completes after the duration it is given (15 s by default).
package com.draralio.sdk.player.ylplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Play time comes from the uptime clock: position holds the milliseconds played before the last
 * start, startedAt the uptime of that start, and a single posted Runnable fires completion.
 */
public class YLPlayerView extends FrameLayout {
    private PlayerState state = PlayerState.RESET;
    private String source;
    private long duration = 15000;
    private long position;
    private long startedAt;
    private boolean looping;
    private OnPlayerViewCallBack callBack;
    private OnPlayerStateChanged stateChanged;
    private final TextView label;
    /**
     * Kept in one field so removeCallbacks cancels the same instance postDelayed scheduled; a
     * fresh method reference would not match.
     */
    private final Runnable completion = this::complete;

    public YLPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(String url) {
        source = url;
        // A new source rewinds to 0 but leaves the state and any pending completion as they are.
        position = 0;
        label.setText(url);
    }

    public Object getPlayData() {
        return source;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Walks PREPARING, PREPARED and START in one call so listeners see each change; onInfo what 3
     * is sent only after playback has started.
     */
    public void prepareAndPlay() {
        changeState(PlayerState.PREPARING);
        changeState(PlayerState.PREPARED);
        run(PlayerState.START);
        if (callBack != null) callBack.onInfo(this, 3, 0);
    }

    /**
     * From PAUSE it resumes at the saved position; from PREPARED or COMPLETE it starts, rewinding
     * first if at the end; other states are ignored.
     */
    public void start() {
        if (state == PlayerState.PAUSE) run(PlayerState.RESUME);
        else if (state == PlayerState.PREPARED || state == PlayerState.COMPLETE) run(PlayerState.START);
    }

    public void pause() {
        if (state == PlayerState.START || state == PlayerState.RESUME) {
            // Freezes elapsed time into position before the state leaves the playing set, since
            // getCurrentPosition adds the clock only while playing.
            position = getCurrentPosition();
            removeCallbacks(completion);
            changeState(PlayerState.PAUSE);
        }
    }

    public void stop() {
        removeCallbacks(completion);
        position = 0;
        // Any state but RESET goes back to PREPARED at 0, so start can replay it; RESET stays
        // RESET.
        if (state != PlayerState.RESET) changeState(PlayerState.PREPARED);
    }

    public void reset() {
        removeCallbacks(completion);
        source = null;
        position = 0;
        changeState(PlayerState.RESET);
    }

    public PlayerState getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayerState.START || state == PlayerState.RESUME;
    }

    public long getCurrentPosition() {
        // Position 2000, started 3000 ms ago, duration 4000 gives min(4000, 5000) = 4000, capped
        // at the end.
        return isPlaying() ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return duration;
    }

    public void setStyle(PlayerStyle style) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
    }

    public void setPlayerCallback(OnPlayerViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnPlayerStateChanged(OnPlayerStateChanged listener) {
        stateChanged = listener;
    }

    private void run(PlayerState newState) {
        // A run from the end starts over, as after COMPLETE, where position equals duration.
        if (position >= duration) position = 0;
        startedAt = SystemClock.uptimeMillis();
        changeState(newState);
        removeCallbacks(completion);
        // Fires once the remaining time has passed: duration 15000 at position 5000 completes
        // 10000 ms later.
        postDelayed(completion, duration - position);
    }

    private void complete() {
        position = duration;
        changeState(PlayerState.COMPLETE);
        // A loop still passes through COMPLETE, so listeners see COMPLETE then START on every
        // round.
        if (looping) {
            position = 0;
            run(PlayerState.START);
        }
    }

    private void changeState(PlayerState newState) {
        PlayerState old = state;
        state = newState;
        // Same-state changes are not reported, as when reset is called while already RESET.
        if (stateChanged != null && old != newState) stateChanged.onStateChanged(this, old, newState);
    }
}
