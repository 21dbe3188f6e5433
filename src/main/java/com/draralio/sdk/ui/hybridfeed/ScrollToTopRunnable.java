/*
 * Posted to the list after a full reload, so that item 0 is selected from the list's message queue
 * rather than inline.
 */
package com.draralio.sdk.ui.hybridfeed;

class ScrollToTopRunnable implements Runnable {
    final ShowDataRunnable task;

    ScrollToTopRunnable(ShowDataRunnable showDataRunnable) {
        this.task = showDataRunnable;
    }

    @Override
    public void run() {
        task.presenter.selectItem(0);
    }
}
