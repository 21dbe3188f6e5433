package com.draralio.sdk.ui.cp.detail;

/**
 * Updates the footer and tells the adapter that itemCount rows were inserted at startPosition.
 */
class NotifyItemsInsertedTask implements Runnable {

    final CpDetailPresenter presenter;
    final int startPosition;
    final int itemCount;

    NotifyItemsInsertedTask(CpDetailPresenter presenter, int startPosition, int itemCount) {
        this.presenter = presenter;
        this.startPosition = startPosition;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {
        // The footer loader is shown or hidden from the model's hasMore flag before the inserted
        // range is announced.
        presenter.ui.get().showFooterLoading(presenter.model.hasMore);
        presenter.ui.get().adapter.notifyItemRangeInsert(startPosition, itemCount);
    }
}
