/*
 * Receives the result of one album page request and hands its items, tagged with the load type
 * fixed at construction, to the loader's view model. A null result or null item list shows a fixed
 * toast, and a request error shows the error's message, both through the loader's presenter.
 */
package com.draralio.sdk.ui.little.loader;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePresenter;

class AlbumCallback extends YLCallBack {

    final AlbumLoader loader;
    /**
     * 0 marks a page of preceding items and 1 a page of following ones, as set by loadPrevious and
     * loadNext.
     */
    final int loadType;

    AlbumCallback(AlbumLoader loader, int loadType) {
        this.loader = loader;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(BaseEntity data) {
        handleList((MediaList)data);
    }

    @Override
    public void onSuccess(Object data) {
        handleList((MediaList) data);
    }

    public void handleList(MediaList data){
        if (data != null && data.getData() != null) {
            loader.viewModel.onAlbumLoaded(loadType, data.getData());
        } else {
            ((LittlePresenter) loader.presenter).showToast("数据解析异常");
        }
    }

    @Override
    public void onError(int errorCode, String module, String message) {
        ((LittlePresenter) loader.presenter).showToast(message);
    }
}
