package com.belvenor.lightgame.mine.collection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvenor.lightgame.mine.collection.list.CollectionListFragment;

import java.util.List;

/**
 * The three collection lists, by position; the fragments stay those of the caller's list, which
 * it refreshes directly.
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {

    private final List<CollectionListFragment> fragments;

    public CollectionPagerAdapter(FragmentManager fm, List<CollectionListFragment> fragments) {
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
