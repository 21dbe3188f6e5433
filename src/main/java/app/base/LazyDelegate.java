/*
 * Holds a fragment, the same object cast as listener, and three once-flags BaseFragment2 sets
 * during lifecycle.
 */
package app.base;

import androidx.fragment.app.Fragment;

public class LazyDelegate {

    public Fragment fragment;
    public LazyLoadListener listener;
    public boolean createdLoaded;
    public boolean activityCreated;
    public boolean lazyLoaded;

    public LazyDelegate(Fragment fragment) {
        this.fragment = fragment;
        // Throws ClassCastException if the fragment does not implement LazyLoadListener.
        listener = (LazyLoadListener) fragment;
    }
}
