package com.belvenor.lightgame.mine.collection;

import android.content.Context;
import android.view.View;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Titles for the collection tabs. The click listener receives the tab index, not the title.
 */
public class CollectionNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> titles = new ArrayList<>();

    private OnPagerTitleClickListener clickListener;

    interface OnPagerTitleClickListener {
        void onTitleClick(int index);
    }

    /**
     * The order fixes the indices: 0 is processing, 1 is over and 2 is receive detail.
     */
    public CollectionNavigatorAdapter() {
        titles.add(JsonUtils.INSTANCE.getString(R.string.processing));
        titles.add(JsonUtils.INSTANCE.getString(R.string.over));
        titles.add(JsonUtils.INSTANCE.getString(R.string.receive_detail));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Null means no indicator. Selection shows through each title view.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CollectionPagerTitleView titleView = new CollectionPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before setOnPagerTitleClickListener is called does nothing.
                if (clickListener != null) {
                    clickListener.onTitleClick(index);
                }
            }
        });
        return titleView;
    }

    /**
     * Replaces any earlier listener. Passing null turns click forwarding off.
     */
    public void setOnPagerTitleClickListener(OnPagerTitleClickListener listener) {
        this.clickListener = listener;
    }
}
