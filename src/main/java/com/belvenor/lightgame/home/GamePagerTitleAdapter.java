/*
 * Supplies tab title views to a navigator from a list of strings. getTitleView builds one
 * GamePagerTitleView per index and pads it on both sides by a margin chosen from the title count.
 * It also wires the view's click to the listener set through setOnPagerTitleClickListener.
 * getIndicator returns null, so the navigator has no separate indicator and each title view shows
 * its own line.
 */
package com.belvenor.lightgame.home;

import android.content.Context;
import android.view.View;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.utils.JsonUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GamePagerTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;


    public GamePagerTitleAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        // Fewer titles get wider padding: 2 gives the 50dp resource, 3 gives 30dp, 4 or more gives
        // 20dp, and 0 or 1 falls back to 30dp. The chosen value becomes both the left and the
        // right padding.
        int margin;
        //动态计算边距
        int size = titles.size();
        if (size == 2) {
            margin = (int) JsonUtils.helper.dimenToPx(R.dimen.dimen_50dp); //边距为50
        } else if (size == 3) {
            margin = (int) JsonUtils.helper.dimenToPx(R.dimen.dimen_30dp);
        } else if (size > 3) {
            margin = (int) JsonUtils.helper.dimenToPx(R.dimen.dimen_20dp);
        } else{
            margin = (int) JsonUtils.helper.dimenToPx(R.dimen.dimen_30dp);
        }

        GamePagerTitleView gamePagerTitleView = new GamePagerTitleView(context, margin);
        gamePagerTitleView.setText(titles.get(index));
        gamePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
        return gamePagerTitleView;
    }

    private void onTitleClick(int index, View v) {
        if (clickListener != null) {
            clickListener.onClick(index);
        }
    }

    private OnPagerTitleClickListener clickListener;

    public void setOnPagerTitleClickListener(OnPagerTitleClickListener onPagerTitleClickListener) {
        clickListener = onPagerTitleClickListener;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    public interface OnPagerTitleClickListener {
        void onClick(int index);
    }

}
