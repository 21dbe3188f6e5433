/*
 * Builds one withdraw record tab title for a MagicIndicator navigator from its own layout. A
 * selected tab shows bold text with a visible underline; a deselected tab shows normal text with
 * the line hidden. The partial-scroll callbacks leave both views unchanged.
 */
package com.belvenor.lightgame.mine.withdraw.record;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class WithdrawRecordPagerTitleView extends RelativeLayout implements IPagerTitleView {

    private TextView titleText;
    private View lineView;

    public WithdrawRecordPagerTitleView(Context context) {
        super(context);
        // The layout is inflated into this view itself, so the two lookups below search its own
        // children.
        inflate(context, R.layout.withdraw_record_pager_title, this);
        titleText = (TextView) findViewById(R.id.tv_withdraw_record_pager_title);
        lineView = findViewById(R.id.view_withdraw_record_pager_line);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Only the line's visibility and the text weight change between the two states; index and
        // totalCount are never read.
        lineView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {

    }

    public void setText(String title) {
        titleText.setText(title);
    }

}
