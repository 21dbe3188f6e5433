/*
 * An overlay with one centered TextView whose text follows the chosen Type: LOADING, NONET and
 * EMPTY make it visible, DISMISS hides it. A tap acts only in NONET, switching to LOADING before
 * calling the retry listener, so another tap during the reload does nothing.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Covers a list while it loads, is empty or failed; a tap after a failure retries. */
public class LoadingView extends FrameLayout {
    public enum Type { LOADING, DISMISS, NONET, EMPTY }

    public interface OnRetryListener {
        void onRetry();
    }

    private final TextView textView;
    private OnRetryListener retryListener;
    /**
     * Starts as DISMISS, matching the view being hidden at construction.
     */
    private Type type = Type.DISMISS;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            // Without a retry listener a tap in NONET does nothing and the error text stays shown.
            if (type == Type.NONET && retryListener != null) {
                show(Type.LOADING);
                retryListener.onRetry();
            }
        });
        setVisibility(GONE);
    }

    public void show(Type type) {
        this.type = type;
        switch (type) {
            case LOADING:
                textView.setText("加载中…");
                break;
            case NONET:
                textView.setText("网络连接错误，点击重试");
                break;
            case EMPTY:
                textView.setText("暂无内容");
                break;
            // DISMISS lands here and returns before the view is made visible.
            default:
                setVisibility(GONE);
                return;
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        show(Type.DISMISS);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
