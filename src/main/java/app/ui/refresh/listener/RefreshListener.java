/*
 * Receives the pull-to-reload gesture together with the layout, whose finishRefresh ends the
 * animation.
 */
package app.ui.refresh.listener;

import app.ui.refresh.layout.RefreshLayout;

public interface RefreshListener {
    void onPullRefresh(RefreshLayout layout);
}
