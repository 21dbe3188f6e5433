/*
 * Overlays a page with an inflated loading child or an error child. showLoading and showError each
 * make the overlay visible and swap which child shows, so callers can move between them in any
 * order. hide removes the whole overlay and leaves the children as last set. Only the error child
 * receives the retry listener.
 */
package com.valmeren.boxsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valmeren.boxsdk.R;

/**
 * Covers a page while it loads (spinner) or after loading failed (retry text, tap to retry).
 */
public class LoadRetryView extends FrameLayout {
    public final View loadingView;
    public final View errorView;

    public LoadRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ddd_load_retry_view, this, true);
        loadingView = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.retry_tv);
        // Clickable so the overlay takes touches itself, and the page underneath cannot be tapped
        // while it shows.
        setClickable(true);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setRetryListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}
