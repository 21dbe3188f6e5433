/*
 * Serves the list's fragments by position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * page on screen reaches RESUMED and the others stop at STARTED.
 */
package com.belvenor.boxlib.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvenor.boxlib.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public FragmentPagerAdapter(FragmentManager manager, List<BaseFragment> fragments) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem runs only when the FragmentManager holds no fragment for that position yet, so
        // changing the list later does not replace pages that were already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
