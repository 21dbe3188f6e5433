/*
 * Holds the hybrid feed's entries and selection and issues page requests. A single loading flag
 * gates requestPage, so one request runs at a time until FeedDataCallback clears the flag. Each
 * reply arrives in onDataLoaded, which replaces or extends dataList and posts UI tasks through the
 * presenter for ad insertion and adapter notification. selectItem records the selected index and
 * media and passes them to the presenter.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HybridFeedModel extends YLModel<HybridFeedPresenter> {
    //这里请求页面
    private final int TYPE_MORE = 0;
    /**
     * These values go to the server as load_type: 0 for the next page, 1 for a refresh and 2 for
     * the first load.
     */
    private final int TYPE_REFRESH = 1;
    private final int TYPE_INIT = 2;

    private MediaInfo currentMedia;

    boolean loading;
    List<Object> dataList;
    /**
     * -1 means nothing has been selected yet.
     */
    int selectedPosition;

    public HybridFeedModel() {
        loading = false;
        dataList = new ArrayList<>();
        selectedPosition = -1;
    }

    List<Object> getDataList() {
        // The list is recreated if it was nulled, so callers never receive null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    void requestFirstPage() {
        requestPage(TYPE_INIT);
    }

    void requestRefresh() {
        requestPage(TYPE_REFRESH);
    }

    void requestMore() {
        requestPage(TYPE_MORE);
    }

    private void requestPage(int type) {
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(type));
        requestData(Urls.getCommonUrl(Path.VIDEO_HYBRID), params, new FeedDataCallback(this, type));
    }

    final void onDataLoaded(int type, List<MediaInfo> list) {
        if (type == TYPE_INIT || type == TYPE_REFRESH) {
            //刷新或第一次加载
            getDataList().clear();
            ((HybridFeedPresenter) (presenter)).showList(list, true);
            // Clearing before addAll makes the new batch start at index 0, which matches the
            // showData(true, 0, n) notification.
            getDataList().addAll(list);
            presenter.showData(true, 0, list.size());

        } else if (type == TYPE_MORE) {
            //加载更多
            int oldSize = getDataList().size();
            ((HybridFeedPresenter) (presenter)).showList(list, false);
            getDataList().addAll(list);
            // oldSize was captured before addAll, so it marks where the insert starts; with 20
            // entries and a batch of 10, the adapter is told 10 items were inserted at 20.
            presenter.showData(false, oldSize, list.size());
        }
    }

    public void selectItem(int pos) {
        // Out-of-range positions, including -1, change nothing and post no UI task.
        if (pos >= 0 && pos < getDataList().size()) {
            selectedPosition = pos;
            if (getDataList().get(selectedPosition) instanceof MediaInfo) {
                currentMedia = (MediaInfo) getDataList().get(selectedPosition);
                presenter.showSelected(selectedPosition, currentMedia);
            } else {
                // A non-media entry still becomes the selection, with null current media.
                currentMedia = null;
                presenter.showSelected(selectedPosition, null);
            }
        }
    }

    MediaInfo getCurrentMedia() {
        return currentMedia;
    }

}
