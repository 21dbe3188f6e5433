/*
 * Wraps a FragmentManager in a small builder that runs one fragment transaction per call.
 * bottomAnimation sets a flag that every later transaction begun by the same wrapper reads, adding
 * the platform fade animations. Commits allow state loss, so they still go through after the
 * host's state has been saved.
 */
package com.draralio.sdk.common.util;

import android.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class YLUIUtil {
    public static class FragmentOperate {
        private final FragmentManager manager;
        private boolean bottom;

        private FragmentOperate(FragmentManager manager) {
            this.manager = manager;
        }

        public static FragmentOperate with(FragmentManager manager) {
            return new FragmentOperate(manager);
        }

        /** Fades the fragment in and out (the bottom sheet animation). */
        public FragmentOperate bottomAnimation() {
            bottom = true;
            return this;
        }

        private FragmentTransaction begin() {
            FragmentTransaction t = manager.beginTransaction();
            // Must come before replace or show, since custom animations apply only to operations
            // added after them.
            if (bottom) t.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            return t;
        }

        public void replace(int containerId, Fragment fragment) {
            begin().replace(containerId, fragment).commitAllowingStateLoss();
        }

        public void show(Fragment fragment) {
            begin().show(fragment).commitAllowingStateLoss();
        }
    }
}
