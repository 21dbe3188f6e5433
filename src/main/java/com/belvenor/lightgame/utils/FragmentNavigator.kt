package com.belvenor.lightgame.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions of the hosts: tabs added once and shown/hidden, single screens replaced.
 * A tab is added at once: the tab host refreshes the fragment right after adding it.
 */
object FragmentNavigator {
    fun addFragment(fm: FragmentManager, fragment: Fragment, @IdRes containerId: Int, tag: String) {
        fm.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss()
    }

    fun showFragment(fm: FragmentManager, fragment: Fragment) {
        fm.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    fun hideFragment(fm: FragmentManager, fragment: Fragment) {
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    fun replace(fm: FragmentManager, fragment: Fragment, @IdRes containerId: Int) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
