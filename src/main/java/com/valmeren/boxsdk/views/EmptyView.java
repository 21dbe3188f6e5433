package com.valmeren.boxsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Nothing here" text that takes the place of its data view while there is no data.
 */
public class EmptyView extends AppCompatTextView {
    public View dataView;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataView(View view) {
        dataView = view;
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        if (dataView != null) dataView.setVisibility(GONE);
    }

    public void showContent() {
        setVisibility(GONE);
        if (dataView != null) dataView.setVisibility(VISIBLE);
    }
}
