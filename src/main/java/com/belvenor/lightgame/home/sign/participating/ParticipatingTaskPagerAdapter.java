/*
 * Backs the participating-task pager with one list fragment per page, in the order of the caller's
 * list.
 */
package com.belvenor.lightgame.home.sign.participating;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.belvenor.lightgame.home.sign.participating.list.ParticipatingTaskListFragment;
import java.util.List;

/** Pages are served by position from the caller's list, kept by reference. */
public class ParticipatingTaskPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getCount reads this list's size on every call and getItem indexes the list directly, so any
     * position must stay below that size.
     */
    private List<ParticipatingTaskListFragment> fragments;

    public ParticipatingTaskPagerAdapter(FragmentManager fm, List<ParticipatingTaskListFragment> fragments) {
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
