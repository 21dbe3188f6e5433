package app.ui.refresh.layout;

/**
 * A view the user pulls down to reload; finishRefresh ends the pull animation.
 */
public interface RefreshLayout {
    void finishRefresh();
}
