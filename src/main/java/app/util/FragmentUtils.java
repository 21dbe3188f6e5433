/*
 * Swaps the fragment shown in a container view and records the swap on the back stack.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment工具类
 */
public class FragmentUtils {

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int frameId) {
        AppUtils.requireNonNull(manager);
        AppUtils.requireNonNull(fragment);
        // addToBackStack lets the back button undo the replace; commit schedules the transaction
        // on the manager rather than running it at once.
        manager.beginTransaction()
                .replace(frameId, fragment)
                .addToBackStack(null)
                .commit();
    }

}
