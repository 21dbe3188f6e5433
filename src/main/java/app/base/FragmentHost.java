/*
 * Implemented by the hosting activity; BaseFragment2 reports each onStart to it.
 */
package app.base;

public interface FragmentHost {
    void onFragmentStart(BaseFragment2 fragment);
}
