/*
 * Serves the withdraw record list fragments to a ViewPager by position. The page count follows the
 * current size of the list given to the constructor, and the state-saving base class may drop
 * off-screen pages and ask for them again.
 */
package com.belvenor.lightgame.mine.withdraw.record;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belvenor.lightgame.mine.withdraw.record.list.WithdrawRecordListFragment;

import java.util.List;

public class WithdrawRecordPagerAdapter extends FragmentStatePagerAdapter {

    private List<WithdrawRecordListFragment> fragments;

    public WithdrawRecordPagerAdapter(FragmentManager fm, List<WithdrawRecordListFragment> fragments) {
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
