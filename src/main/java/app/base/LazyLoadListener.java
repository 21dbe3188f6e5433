/*
 * Visibility callbacks BaseFragment2 fires from lifecycle and visible-hint changes.
 */
package app.base;

public interface LazyLoadListener {

    void onVisible();

    void onCreateLazy();

    void onFirstVisible();

    void onInvisible();
}
