/*
 * Renders a collection tab title inside a MagicIndicator navigator from the collection_pager_title
 * layout. The selected state shows only in the title's weight and in whether the underline view is
 * visible, both set by onSelected and onDeselected.
 */
package com.belvenor.lightgame.mine.collection;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenor.lightgame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CollectionPagerTitleView extends RelativeLayout implements IPagerTitleView {

    private TextView titleText;
    private View lineView;

    public CollectionPagerTitleView(Context context) {
        super(context);
        inflate(context, R.layout.collection_pager_title, this);
        // Both ids must exist in the inflated layout; otherwise findViewById returns null and the
        // first selection callback throws.
        titleText = (TextView) findViewById(R.id.tv_collection_pager_title);
        lineView = findViewById(R.id.view_collection_pager_line);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        lineView.setVisibility(View.INVISIBLE);
    }

    /**
     * A no-op, so swipe progress leaves the look unchanged until a selection callback arrives.
     */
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
