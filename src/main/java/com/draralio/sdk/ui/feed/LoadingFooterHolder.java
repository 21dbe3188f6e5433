/*
 * A footer row for a recycler list showing one text line that setStyle switches between a loading
 * message and a no-more-data message. It binds no item data of its own.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

/** The row at the end of a list: "loading more" or "no more". */
public class LoadingFooterHolder extends BaseViewHolder<Object> {
    public enum Style { LOADING, NO_DATA }

    private TextView textView;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_loading_footer);
    }

    @Override
    protected void initView() {
        textView = itemView.findViewById(R.id.tv_footer);
    }

    public void setStyle(Style style) {
        // Any style other than LOADING, null included, shows the no-data text. It relies on
        // textView having been found in initView.
        textView.setText(style == Style.LOADING ? R.string.yl_footer_loading : R.string.yl_footer_no_data);
    }

    /**
     * Left empty: the footer's text comes only from setStyle, not from the bound item.
     */
    @Override
    public void onBindViewHolder(Object data, List<Object> list) {
    }
}
