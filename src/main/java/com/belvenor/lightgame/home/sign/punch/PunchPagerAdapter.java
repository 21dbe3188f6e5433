/*
 * Backs the punch pager with one PunchListFragment per page, in the order of the caller's list.
 */
package com.belvenor.lightgame.home.sign.punch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.belvenor.lightgame.home.sign.punch.list.PunchListFragment;
import java.util.List;

/** Pages are served by position from the caller's list, kept by reference. */
public class PunchPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getItem indexes this list directly, so the pager's positions must stay below its size, and
     * an empty list gives no pages.
     */
    private List<PunchListFragment> fragments;

    public PunchPagerAdapter(FragmentManager fm, List<PunchListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
