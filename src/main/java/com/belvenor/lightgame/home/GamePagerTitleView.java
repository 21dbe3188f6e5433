/*
 * Tab title view that inflates its own layout into itself and shows selection by style alone.
 * onSelected bolds the text and shows the underline, and onDeselected restores normal weight and
 * hides the underline. The margin given to the constructor becomes equal left and right padding.
 */
package com.belvenor.lightgame.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GamePagerTitleView extends RelativeLayout implements IPagerTitleView {
    //页签内容显示的TV
    private TextView titleText;
    //下面的指示器
    private View indicatorLine;

    public GamePagerTitleView(Context context, int leftMargin) {
        super(context);
        inflate(context, R.layout.home_game_pager_title, this);

        setPadding(leftMargin, 0, leftMargin, 0);

        titleText = findViewById(R.id.jqBox_tv_pager_title);
        indicatorLine = findViewById(R.id.jqBox_view_pager_line);

    }

    /**
     * Left empty, so scroll progress between tabs changes nothing; the look flips only on select
     * and deselect.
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
     * INVISIBLE rather than GONE keeps the underline's layout space, so the tab's height does not
     * change when selection moves.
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
