/*
 * Tab title view that inflates its layout into itself and applies the given margin as equal left
 * and right padding. It marks the selected tab with bold text and a visible underline.
 */
package com.belvenor.lightgame.home.sign.punch;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PunchPagerTitleView extends RelativeLayout implements IPagerTitleView {
    //页签内容显示的TV
    private TextView titleText;
    //下面的指示器
    private View indicatorLine;

    public PunchPagerTitleView(Context context, int leftMargin) {
        super(context);
        inflate(context, R.layout.task_pager_title, this);

        setPadding(leftMargin, 0, leftMargin, 0);

        titleText = findViewById(R.id.tv_task_pager_title);
        indicatorLine = findViewById(R.id.view_task_pager_line);

    }

    /**
     * A no-op, so the look changes only when the navigator reports selection or deselection, not
     * during a swipe.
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
     * INVISIBLE keeps the underline's space in the layout, so the title does not move up or down
     * when selection changes.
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
