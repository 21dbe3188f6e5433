// Stand-in for the ad networks behind the video feed library's ads (no SDK in the tree, no
// network): each request loads a house ad at once, shows it in the container with the list ad
// holder and reports it shown; a tap reports it clicked.
package com.draralio.sdk.ylad.engine;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.holder.AdHolder;
import com.draralio.sdk.ylad.holder.RightImageLeftTextHolder;
import com.draralio.sdk.ylad.report.AdReportManager;

public class StandInAdEngine implements IYLAdEngine, AdActionListener {
    private final YLAdConstants.AdName name;
    private YLAdEntity entity;
    private int requests;

    public StandInAdEngine(YLAdConstants.AdName name) {
        this.name = name;
    }

    @Override
    public void request(ViewGroup container) {
        if (container == null) return;
        requests++;
        entity = YLAdEntity.houseAd(name.value, requests);
        AdHolder holder = new RightImageLeftTextHolder(0);
        holder.rootView = holder.createView(container.getContext(), container);
        holder.bindData(entity);
        holder.rootView.setOnClickListener(this::onClick);
        container.removeAllViews();
        container.addView(holder.rootView);
        AdReportManager.getInstance().reportShow(entity);
    }

    @Override
    public YLAdEntity getAdEntity() {
        return entity;
    }

    @Override
    public void onClick(View view) {
        if (entity != null) AdReportManager.getInstance().reportClick(entity);
    }

    @Override
    public AdPlayCallback getAdPlayCallback() {
        return null;
    }

    @Override
    public void reset() {
        entity = null;
    }

    @Override
    public void onDestroy() {
        entity = null;
    }
}
