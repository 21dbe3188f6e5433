/*
 * Presenter for a content-provider detail screen, sitting between CpDetailFragment and
 * CpDetailModel. initIntentData fills the model from the fragment arguments. initData then draws
 * the header and list style and asks the model for provider info, media and follow state. Model
 * callbacks come back through showProvider, showFollow and notifyItemsInserted, each of which
 * wraps the UI work in a small Runnable passed to doUITask. A follow tap goes ViewClickTask →
 * toggleFollow → model, and a successful reply returns to applyFollowChange.
 */
package com.draralio.sdk.ui.cp.detail;

import android.view.View;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.event.CpFollowChangedEvent;
import com.draralio.sdk.ui.event.CpListRefreshEvent;

import java.util.List;

public class CpDetailPresenter extends YLPresenter<CpDetailFragment, CpDetailModel> {

    /**
     * Current layout: 1 for list, 2 for grid as read by isGridStyle; seeded from videoType by
     * InitIntentDataTask and flipped by ViewClickTask.
     */
    int listStyle;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // InitIntentDataTask copies the provider, video type and list style out of the fragment
        // arguments into this presenter and its model.
        doUITask(new InitIntentDataTask(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on model.provider and model.videoType already being filled from the arguments by
        // InitIntentDataTask.
        ui.get().updateHeader(model.provider);
        ui.get().setListStyle(model.videoType);
        model.loadCpInfo();
        requestData();
        model.checkFollow();
    }

    void requestData() {
        model.loadMedia();
    }

    /**
     * The url is ignored; every network failure shows the same fixed toast text.
     */
    public void showNetworkError(String url) {
        showToast("网络连接错误");
    }

    public void notifyItemsInserted(int insertPosition, int count) {
        doUITask(new NotifyItemsInsertedTask(this, insertPosition, count));
    }

    public void showProvider(Provider provider) {
        doUITask(new ShowProviderTask(this, provider));
    }

    public void showFollow(Provider provider) {
        doUITask(new UpdateFollowTask(this, provider));
    }

    public List<MediaInfo> getMediaList() {
        return model.mediaList;
    }

    public boolean isVerticalType() {
        // Type 2 is treated as vertical; the argument default is 1.
        return model.videoType == 2;
    }

    public boolean isGridStyle() {
        return listStyle == 2;
    }

    public void handleClick(View view) {
        doUITask(new ViewClickTask(this, view));
    }

    final void toggleFollow(Provider provider) {
        // A null provider, e.g. when the arguments held no "Provider", makes the tap do nothing.
        if (provider == null) return;
        model.toggleFollow(provider);
    }

    public int getVideoType() {
        return model.videoType;
    }

    /**
     * Flips the passed provider in place rather than reading the server's state, so it must run
     * exactly once per successful toggle. Example: not followed with 10 fans becomes followed with
     * 11; unfollowing then gives 10 again. After the UI update it posts both events and reports 1
     * for followed or 0 for unfollowed.
     */
    public void applyFollowChange(Provider provider) {
        provider.setFollowd(!provider.isFollowd());
        provider.setFans(provider.getFans() + (provider.isFollowd() ? 1 : -1));
        showFollow(provider);

        CpFollowChangedEvent changedEvent = new CpFollowChangedEvent();
        changedEvent.setProvider(provider);
        YLEventEngine.getDefault().post(changedEvent);
        YLEventEngine.getDefault().post(new CpListRefreshEvent());
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, provider.getId(), "", provider.isFollowd() ? 1 : 0);
    }

    public boolean hasMore() {
        return model.hasMore;
    }

    public Provider getProvider() {
        return model.provider;
    }

    public void onFollowError() {

    }

    public int getPage() {
        return model.page;
    }
}
