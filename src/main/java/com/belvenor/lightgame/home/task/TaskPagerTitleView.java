/*
 * Draws one tab title for a MagicIndicator navigator: a text view and an underline, both inflated
 * from a layout. On selection the text turns bold and the line shows; on deselection the text
 * returns to normal weight and the line is hidden. The scroll-progress callbacks do nothing, so
 * the change happens at once rather than blending during a swipe.
 */
package com.belvenor.lightgame.home.task;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TaskPagerTitleView extends RelativeLayout implements IPagerTitleView {

    private TextView titleText;
    private View lineView;

    public TaskPagerTitleView(Context context) {
        super(context);
        inflate(context, R.layout.task_pager_title, this);
        titleText = (TextView) findViewById(R.id.tv_task_pager_title);
        lineView = findViewById(R.id.view_task_pager_line);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // INVISIBLE rather than GONE keeps the line's space reserved, so the layout does not shift
        // between the two states.
        lineView.setVisibility(View.INVISIBLE);
    }

    public void setText(String title) {
        titleText.setText(title);
    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {
    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {
    }
}
