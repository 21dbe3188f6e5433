/*
 * Supplies two fixed tab titles from string resources to a navigator. Every title view gets the
 * same 50dp-resource margin as left and right padding, whatever the count. Each view's click is
 * passed by index to the listener set through setOnPagerTitleClickListener. getIndicator returns
 * null, so there is no separate indicator and each PunchPagerTitleView draws its own underline.
 */
package com.belvenor.lightgame.home.sign.punch;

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
public class PunchTitleAdapter extends CommonNavigatorAdapter {

    /**
     * Index 0 is the first title the constructor adds and index 1 the second; clicks report these
     * indices.
     */
    private List<String> titles = new ArrayList<>();

    public PunchTitleAdapter() {
        titles.add(JsonUtils.helper.getString(R.string.get_up_early));
        titles.add(JsonUtils.helper.getString(R.string.stay_up_late));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        int margin = (int) JsonUtils.helper.dimenToPx(R.dimen.dimen_50dp);

        PunchPagerTitleView taskPagerTitleView = new PunchPagerTitleView(context, margin);
        taskPagerTitleView.setText(titles.get(index));
        taskPagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
        return taskPagerTitleView;
    }

    private void onTitleClick(int index, View v) {
        // The listener is looked up on each click, so setting or replacing it later takes effect;
        // with null, the click is ignored.
        if (clickListener != null) {
            clickListener.onClick(index);
        }
    }

    private OnTitleClickListener clickListener;

    public void setOnPagerTitleClickListener(OnTitleClickListener onTabClickListener) {
        clickListener = onTabClickListener;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    interface OnTitleClickListener {
        void onClick(int index);
    }

}
