/*
 * Shows an ad row in the feed. The caller chooses the layout, and each bind asks the row's ad
 * engine to fill the container found in initView.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;

import java.util.List;

/** An ad row: its engine fills the row's ad container. */
public class FeedAdViewHolder extends BaseViewHolder<IAdEngine> {
    private ViewGroup adContainer;

    public FeedAdViewHolder(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    @Override
    protected void initView() {
        // The layout passed to the constructor must contain ad_container.
        adContainer = itemView.findViewById(R.id.ad_container);
    }

    @Override
    public void onBindViewHolder(IAdEngine engine, List<IAdEngine> list) {
        // Every bind asks the engine again, even when the same engine is bound to the row a second
        // time.
        engine.request(adContainer);
    }
}
