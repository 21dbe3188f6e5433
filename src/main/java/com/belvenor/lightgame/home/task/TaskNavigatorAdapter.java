package com.belvenor.lightgame.home.task;

import android.content.Context;
import android.view.View;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.home.sign.punch.PunchPagerTitleView;
import com.belvenor.lightgame.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab titles for the task pager. A title's index is what the click listener receives, so the order
 * in the constructor decides the indices.
 */
public class TaskNavigatorAdapter extends CommonNavigatorAdapter {

    private List<String> titles = new ArrayList<>();

    private OnPagerTitleClickListener clickListener;

    interface OnPagerTitleClickListener {
        void onTitleClick(int index);
    }

    /**
     * The daily tab is always index 0. With the fight team disabled, it is the only tab. Otherwise
     * the novice tab sits between the daily and high tabs only when novice is true.
     */
    public TaskNavigatorAdapter(boolean novice) {
        titles.add(JsonUtils.INSTANCE.getString(R.string.daily_task));
        if(AppState.INSTANCE.isHasFightTeam()){
            if (novice) {
                titles.add(JsonUtils.INSTANCE.getString(R.string.novice_task));
            }
            titles.add(JsonUtils.INSTANCE.getString(R.string.high_task));
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is drawn. Each title view shows its own selection.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Exactly two tabs use the 50dp value and one or three tabs use 30dp. The float is cast to
        // int, which drops any fraction.
        float width ;
        if(titles.size() == 2){
            width = JsonUtils.INSTANCE.dimenToPx(R.dimen.dimen_50dp);
        }else{
            width =JsonUtils.INSTANCE.dimenToPx(R.dimen.dimen_30dp);
        }
        PunchPagerTitleView titleView = new PunchPagerTitleView(context,(int) width);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener(view -> onTitleClicked(index,view));
        return titleView;
    }

    /**
     * Clicks that arrive before a listener is set are dropped.
     */
    private void onTitleClicked(int index,View view){
        if(clickListener != null){
            clickListener.onTitleClick(index);
        }
    }

    public void setOnPagerTitleClickListener(OnPagerTitleClickListener listener){
        this.clickListener = listener;
    }

}
