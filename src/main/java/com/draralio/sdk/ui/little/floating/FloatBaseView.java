/*
 * Base for floating bars that a subclass inflates and that get pinned to the bottom of a parent
 * layout. The constructor asks the subclass for its content view, attaches it, and routes its
 * clicks through ClickForwarder to whatever listener is set later. Attaching a RecyclerView makes
 * the bar drift and fade with scrolling through ScrollTranslateListener, which changes this view's
 * translation and alpha.
 */
package com.draralio.sdk.ui.little.floating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

public abstract class FloatBaseView extends FrameLayout {
    protected OnClickListener clickListener;
    protected RecyclerView recyclerView;
    protected View contentView;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * createContentView runs inside the super constructor, before any subclass field initializers.
     * A subclass field with an initializer would overwrite what createContentView assigned to it.
     */
    public FloatBaseView(Context context, ViewGroup parentView) {
        super(context);
        addContentView(context, parentView);
    }

    private void addContentView(Context context, ViewGroup parentView) {
        contentView = createContentView(context, parentView);
        // Only a RelativeLayout parent gets the content attached, as a full-width bar 36dp tall
        // aligned to its bottom. With any other parent, nothing is added here.
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.dip2px(36));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentView.addView(contentView, lp);
        }
        // The forwarder reads clickListener on each click, so setClickListener may be called after
        // construction.
        contentView.setOnClickListener(new ClickForwarder(this));
    }

    protected abstract View createContentView(Context context, ViewGroup parentView);

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // Each call adds another scroll listener and none is removed, so passing the same list
            // twice applies every scroll offset twice.
            this.recyclerView.addOnScrollListener(new ScrollTranslateListener(this));
        }
    }


    public void animateAlpha(float from, float to, long duration) {
        // "Alpha" resolves to setAlpha on this whole view, not only on the content view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(FloatBaseView.this, "Alpha", from, to).setDuration(duration);
        animator.start();
    }

}
