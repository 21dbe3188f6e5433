/*
 * Supplies the task list fragments to a ViewPager, one page per list entry. The state-saving base
 * class may drop pages that scroll out of view.
 */
package com.belvenor.lightgame.home.task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.belvenor.lightgame.home.task.list.TaskListFragment;
import java.util.List;

/** Pages are served by position from the caller's list, kept by reference. */
public class TaskPagerAdapter extends FragmentStatePagerAdapter {
    private List<TaskListFragment> fragments;

    public TaskPagerAdapter(FragmentManager fm, List<TaskListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
