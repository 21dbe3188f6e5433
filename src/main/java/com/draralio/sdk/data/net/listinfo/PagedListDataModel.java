/*
 * Base of paged loaders: queryNextPage advances the page in the shared ListPageInfo and calls
 * doQueryData; the subclass stores the answer with setRequestResult and then passes it with
 * sendPageData to the registered handler.
 */
package com.draralio.sdk.data.net.listinfo;

import java.util.List;

public abstract class PagedListDataModel<T> {
    /**
     * Not created here; a subclass must set it before queryNextPage, which dereferences it.
     */
    public ListPageInfo<T> mListPageInfo;
    private PagedListDataHandler<T> handler;

    public interface PagedListDataHandler<T> {
        void onPageDataLoaded(ListPageInfo<T> data, ExtraInfo extra);
    }

    protected abstract void doQueryData();

    public void setPageListDataHandler(PagedListDataHandler<T> handler) {
        this.handler = handler;
    }

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }

    public void queryNextPage() {
        if (!mListPageInfo.hasMore()) return;
        mListPageInfo.nextPage();
        doQueryData();
    }

    protected void setRequestResult(List<T> list, boolean hasMore) {
        mListPageInfo.update(list, hasMore);
    }

    protected void sendPageData() {
        sendPageData(null);
    }

    protected void sendPageData(ExtraInfo extraInfo) {
        if (handler != null) handler.onPageDataLoaded(mListPageInfo, extraInfo);
    }
}
