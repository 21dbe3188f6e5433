/*
 * Supplies three fixed tab titles, read from string resources in the constructor, to a navigator.
 * Each getTitleView call builds a new ParticipatingTaskPagerTitleView for the index. Its clicks
 * are forwarded with that index to the listener, if one is set. getIndicator returns null, so the
 * title views draw their own underline.
 */
package com.belvenor.lightgame.home.sign.participating;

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
 * 签到游戏打卡
 */
public class ParticipatingTaskNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * List order is the tab index order: 0, 1 and 2 follow the order in which the constructor adds
     * the titles.
     */
    private List<String> titles = new ArrayList<>();

    public ParticipatingTaskNavigatorAdapter() {
        titles.add(JsonUtils.helper.getString(R.string.about_to_start));
        titles.add(JsonUtils.helper.getString(R.string.punching));
        titles.add(JsonUtils.helper.getString(R.string.over));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ParticipatingTaskPagerTitleView taskPagerTitleView = new ParticipatingTaskPagerTitleView(context);
        taskPagerTitleView.setText(titles.get(index));
        taskPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, not when the view is built, so a listener
                // set after the tabs exist still gets clicks; with none set, a click does nothing.
                if (clickListener != null) {
                    clickListener.onClick(index);
                }
            }
        });
        return taskPagerTitleView;
    }

    private OnPagerTitleClickListener clickListener;

    public void setOnPagerTitleClickListener(OnPagerTitleClickListener onPagerTitleClickListener) {
        clickListener = onPagerTitleClickListener;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    interface OnPagerTitleClickListener {
        void onClick(int index);
    }

}
