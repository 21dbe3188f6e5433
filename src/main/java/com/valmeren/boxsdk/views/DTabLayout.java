package com.valmeren.boxsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tabs, when they scroll, are each as wide as 1/fixedCount of the screen, so
 * fixedCount tabs fill it.
 */
public class DTabLayout extends TabLayout {
    public int fixedCount;

    public DTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedCount(int count) {
        fixedCount = count;
        if (getTabMode() != MODE_SCROLLABLE || count <= 0) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels / count;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setMinimumWidth(width);
        }
    }
}
