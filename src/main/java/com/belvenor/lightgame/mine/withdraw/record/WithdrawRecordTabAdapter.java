/*
 * Feeds the withdraw record tab strip with two titles, completed then processing, so tab index 0
 * and 1 map to those strings in that order. Each title becomes a WithdrawRecordPagerTitleView, and
 * a click on it passes that index to one optional listener. No indicator is supplied, so the title
 * views alone show which tab is selected.
 */
package com.belvenor.lightgame.mine.withdraw.record;

import android.content.Context;
import android.view.View;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class WithdrawRecordTabAdapter extends CommonNavigatorAdapter {

    private List<String> titles = new ArrayList<>();

    /**
     * Holds a single listener; a later setOnPagerTitleClickListener call replaces it, and null
     * turns clicks into no-ops.
     */
    private WithdrawRecordTabAdapter.OnPagerTitleClickListener clickListener;

    interface OnPagerTitleClickListener {
        void onTitleClick(int index);
    }

    public WithdrawRecordTabAdapter() {
        titles.add(JsonUtils.INSTANCE.getString(R.string.completed));
        titles.add(JsonUtils.INSTANCE.getString(R.string.processing));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator is drawn under the tabs.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        WithdrawRecordPagerTitleView titleView = new WithdrawRecordPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The field is read at click time, so a listener set after the views are built
                    // still receives the clicks.
                    clickListener.onTitleClick(index);
                }
            }
        });
        return titleView;
    }

    public void setOnPagerTitleClickListener(WithdrawRecordTabAdapter.OnPagerTitleClickListener listener) {
        this.clickListener = listener;
    }
}
