/*
 * Tab title view that inflates its own layout into itself and shows selection only through text
 * weight and an underline. It takes no margin, so its padding comes from the layout alone.
 */
package com.belvenor.lightgame.home.sign.participating;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ParticipatingTaskPagerTitleView extends RelativeLayout implements IPagerTitleView {
    //页签内容显示的TV
    private TextView titleText;
    //下面的指示器
    private View indicatorLine;

    public ParticipatingTaskPagerTitleView(Context context) {
        super(context);

        inflate(context, R.layout.participating_task_pager_title, this);


        titleText = findViewById(R.id.tv_participating_task_pager_title);
        indicatorLine = findViewById(R.id.view_participating_task_pager_line);

    }

    /**
     * Empty, so partial scrolling has no visual effect; only onSelected and onDeselected change
     * the look.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        //加粗
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        //显示下面的指示器
        indicatorLine.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding with INVISIBLE keeps the underline's layout space, so the tab's height stays the same
     * on deselect.
     */
    @Override
    public void onDeselected(int index, int totalCount) {
        //字体正常显示
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        //隐藏指示器
        indicatorLine.setVisibility(View.INVISIBLE);
    }

    public void setText(String title) {
        titleText.setText(title);
    }


}
