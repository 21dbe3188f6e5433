/*
 * A button whose label and tap action both follow one int state. setState stores the state and
 * picks the label, and onClick dispatches on that same stored state. Progress is kept separately
 * and appears only in the stopped and running labels, so setProgress reapplies the current state
 * to refresh the text. A new button starts idle with progress 0.
 */
package com.belvenor.boxlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.belvenor.boxlib.R;

/**
 * Start button of a detail page that follows its download: the states are Aria's task states
 * (-1 idle, 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running, 5/6 starting, 7 cancelled)
 * plus -2 for an installed app. A tap calls the listener method that fits the state.
 */
public class DownloadProgressButton extends AppCompatButton implements View.OnClickListener {

    public static final int STATE_INSTALLED = -2;

    public interface OnDownloadClickListener {
        void onStartGame();

        void onOpen();

        void onPause();

        void onResume();

        void onInstall();
    }

    private OnDownloadClickListener listener;
    private int state = -1;
    private int progress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button is its own click listener; if a caller sets another OnClickListener, it
        // replaces this one and the dispatch below stops.
        setOnClickListener(this);
        showIdleState();
    }

    public void setOnDownLoadClickListener(OnDownloadClickListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                setText(R.string.jqbox_button_install);
                break;
            case 2:
                // Stopped (2) fills the resume format string with the last progress value.
                setText(getContext().getString(R.string.jqbox_button_resume_format, progress));
                break;
            case 3:
                setText(R.string.jqbox_button_waiting);
                break;
            case 4:
            case 5:
            case 6:
                // Running and both starting states show the bare percentage; for example, progress
                // 42 shows "42%".
                setText(progress + "%");
                break;
            case STATE_INSTALLED:
                setText(R.string.jqbox_button_open);
                break;
            // -1 (idle), 0 (failed), 7 (cancelled) and any unknown value fall through to the start
            // label.
            default:
                setText(R.string.earn_immediately);
                break;
        }
    }

    public void showIdleState() {
        // Progress is reset so that a later running state does not show an old percentage.
        progress = 0;
        setState(-1);
    }

    public void showWaitingState() {
        setState(3);
    }

    public void showInstallState() {
        setState(1);
    }

    public void showOpenState() {
        setState(STATE_INSTALLED);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (state) {
            case 1:
                listener.onInstall();
                break;
            case 2:
                listener.onResume();
                break;
            // Taps while waiting are ignored.
            case 3:
                break;
            case 4:
            case 5:
            case 6:
                listener.onPause();
                break;
            case STATE_INSTALLED:
                listener.onOpen();
                break;
            // These are the same states that show the start label: idle, failed, cancelled or
            // unknown all call onStartGame.
            default:
                listener.onStartGame();
                break;
        }
    }
}
