/*
 * Receives one page of a provider's videos. It updates the model's paging state, appends the
 * videos to the shared media list and tells the presenter which adapter range was inserted; on
 * error it clears loading and reports the failure.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;

class MediaListCallBack extends YLCallBack {
    final CpDetailModel model;

    MediaListCallBack(CpDetailModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        handleMediaList((MediaList) entity);
    }

    @Override
    public void onSuccess(Object object) {
        handleMediaList((MediaList) object);
    }

    public void handleMediaList(MediaList data) {
        // Cleared first, so even a null reply lets the next load start.
        model.loading = false;
        // Null data leaves page and hasMore untouched, so the same page is requested again on the
        // next load.
        if (data == null || data.getData() == null) {
            return;
        }

        // A full page of 20 (the requested size) means more may follow; a shorter page ends
        // paging.
        model.hasMore = data.getData().size() >= 20;
        model.page++;

        int oldSize = model.mediaList.size();
        int addCount = 1;//头部信息
        // Appends to the same list the adapter holds, so only an insert notification is needed.
        model.mediaList.addAll(data.getData());

        //通知本次增加数据
        model.presenter.notifyItemsInserted(oldSize + addCount, data.getData().size());
    }

    @Override
    public void onError(int retCode, String message, String url) {
        // Clears loading without advancing the page, so a retry asks for the same page.
        model.loading = false;
        model.presenter.showNetworkError(url);
    }
}
