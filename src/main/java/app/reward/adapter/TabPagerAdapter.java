/*
 * Feeds a ViewPager with a fixed list of fragments supplied at construction, with optional page
 * titles taken by index from the public titles array.
 */
package app.reward.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * tab fragment适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment2> fragments = new ArrayList<>();
    public String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment2> fragments) {
        super(fm);
        // Replaces the initial empty list, so the page count follows the caller's list from here
        // on.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is set it needs an entry for every page index, or this lookup goes out of
        // bounds.
        if (titles != null) {
            return titles[position];
        }
        return null;
    }

}
