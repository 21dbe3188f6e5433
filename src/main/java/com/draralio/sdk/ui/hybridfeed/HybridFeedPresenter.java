/*
 * Mediates between the hybrid feed fragment and HybridFeedModel. Load calls pass straight to the
 * model. Model callbacks come back as Runnable tasks handed to doUITask, and each reaches the
 * fragment through ui.get() to insert ads, notify the adapter, change the selection or show the
 * no-network state. The presenter also decides what a cell click does.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.CpDetailActivity;

import java.util.List;

public class HybridFeedPresenter extends YLPresenter<HybridFeedFragment, HybridFeedModel> {

    @Override
    protected void initData() {
        // This starts the first-page load with load type 2.
        model.requestFirstPage();
    }

    void refresh() {
        requestRefresh();
    }

    void loadMore() {
        requestMore();
    }

    void requestRefresh() {
        model.requestRefresh();
    }

    void requestMore() {
        model.requestMore();
    }

    public int getVideoType(MediaInfo mediaInfo) {
        if (mediaInfo != null) return mediaInfo.getVideo_type();
        else return 0;
    }

    public void showData(boolean refresh, int oldSize, int currentSize) {
        doUITask(new ShowDataRunnable(this, refresh, oldSize, currentSize));
    }

    void showNoNet() {
        doUITask(new ShowNoNetRunnable(this));
    }

    void selectItem(int position) {
        model.selectItem(position);
    }

    void showList(List<MediaInfo> mediaInfoList, boolean refresh) {
        doUITask(new InsertAdRunnable(this, refresh, mediaInfoList));
    }

    List<Object> getDataList() {
        return ((HybridFeedModel) model).getDataList();
    }

    MediaInfo getCurrentMedia() {
        return model.getCurrentMedia();
    }

    int getSelectedPosition() {
        return model.selectedPosition;
    }

    void showSelected(int selectedPosition, MediaInfo currentMedia) {
        doUITask(new ShowItemRunnable(this, selectedPosition, currentMedia));
    }

    boolean onItemClick(View view, int dataPosition, MediaInfo object) {
        //这里主要为了处理cp点击
        if (view.getId() == R.id.iv_cp_head && object.getProvider() != null &&
                !TextUtils.isEmpty(object.getProvider().getId())) {
            // Any video type other than 2 opens the provider page with type 1.
            int type = object.getVideo_type() != 2 ? 1 : 2;
            CpDetailActivity.start(ui.get().getActivity(), object.getProvider(), type);
            // true means the avatar tap was handled here; false means a playback task was posted.
            return true;
        } else {
            doUITask(new PlayItemRunnable(this, object));
            return false;
        }
    }
}
