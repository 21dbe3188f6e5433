package com.belvenor.lightgame.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions of the hosts: tabs added once and shown/hidden (at once: MainActivity calls a
 * tab fragment right after adding it), single screens replaced.
 */
object FragmentNavigator {
    fun addFragment(fm: FragmentManager, fragment: Fragment, @IdRes containerId: Int, tag: String) {
        fm.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss()
    }

    fun showFragment(fm: FragmentManager, fragment: Fragment) {
        fm.beginTransaction().show(fragment).commitNowAllowingStateLoss()
    }

    fun hideFragment(fm: FragmentManager, fragment: Fragment) {
        fm.beginTransaction().hide(fragment).commitNowAllowingStateLoss()
    }

    fun replace(fm: FragmentManager, fragment: Fragment, @IdRes containerId: Int) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
