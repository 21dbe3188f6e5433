/*
 * Drives the little-video pager. initIntentData reads the config from the fragment arguments and
 * creates the loader for its kind. initData shows the start page, or refreshes when the list is
 * empty. load fetches pages through the loader into the model's list. The fragment's adapter is
 * given getMediaList, and each change is followed by notifyListChanged on the UI thread.
 * model.loading lets only one load run at a time.
 */
package com.draralio.sdk.ui.little;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.common.ui.mvp.YLPresenter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** The little-video pager: the list, the page shown, and more pages from the loader of its kind. */
public class LittlePresenter extends YLPresenter<LittleVideoFragment, LittleModel> {

    @Override
    protected void initIntentData() {
        Bundle args = ui.get().getArguments();
        // Without arguments or a config, the model's default config stays.
        if (args != null && args.getSerializable(YLLittleVideoActivity.EXTRA_CONFIG) != null) {
            model.config = (LittlePageConfig) args.getSerializable(YLLittleVideoActivity.EXTRA_CONFIG);
        }
        // Must follow the config read so the starting videos come from the passed config.
        model.mediaList.addAll(model.config.mediaList);
        model.loader = model.config.littleType.createLoader();
        model.loader.setPresenter(this);
    }

    @Override
    protected void initData() {
        if (model.mediaList.isEmpty()) {
            load(2);
            return;
        }
        int start = 0;
        for (int i = 0; i < model.mediaList.size(); i++) {
            // There is no break, so the last matching index wins; with no match the pager starts
            // at 0.
            if (TextUtils.equals(model.mediaList.get(i).getVideo_id(), model.config.nowVideoId)) start = i;
        }
        ui.get().showPage(start);
    }

    public FragmentActivity getActivity() {
        return ui == null || ui.get() == null ? null : ui.get().getActivity();
    }

    public List<MediaInfo> getMediaList() {
        return model.mediaList;
    }

    boolean hasNext() {
        return model.hasNext;
    }

    void loadNext() {
        load(0);
    }

    private void load(final int loadType) {
        // Drops calls while a load runs, so repeated preload triggers do not request the same page
        // twice.
        if (model.loading) return;
        model.loading = true;
        model.loader.loadPage(loadType, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList list) {
                model.loading = false;
                List<MediaInfo> items = list == null ? null : list.getData();
                // An empty or missing page ends paging: hasNext becomes false and the list is
                // kept.
                if (items == null || items.isEmpty()) {
                    updateLoadState(model.hasPrevious, false);
                    return;
                }
                // A refresh (type 2) replaces the list; the other types append.
                if (loadType == 2) model.mediaList.clear();
                // Runs after the refresh clear, so on a refresh only repeats within the new page
                // are dropped.
                prepareMediaList(items);
                // start is taken after dedup and before adding. With 5 old items and 3 kept new
                // ones, the notified range is 5 to 7; if dedup removed everything, the count is 0.
                int start = model.mediaList.size();
                model.mediaList.addAll(items);
                notifyListChanged(loadType == 2, start, items.size());
                // After a refresh, the pager goes back to the first page.
                if (loadType == 2) doUITask(() -> ui.get().showPage(0));
            }

            @Override
            public void onError(int code, String caller, String message) {
                model.loading = false;
                // An error also sets hasNext to false, so preloading stops asking for more.
                updateLoadState(model.hasPrevious, false);
                showToast(message);
            }
        }, model.config);
    }

    /** Drops the videos the pager already has. */
    public void prepareMediaList(List<MediaInfo> list) {
        // Seeds a set with the ids already in the list. ids.add returns false for a repeat, so
        // both known ids and repeats inside list are removed in place. For example, held [a, b]
        // and incoming [b, c, c] leave [c].
        Set<String> ids = new HashSet<>();
        for (MediaInfo m : model.mediaList) ids.add(m.getVideo_id());
        for (Iterator<MediaInfo> it = list.iterator(); it.hasNext(); ) {
            if (!ids.add(it.next().getVideo_id())) it.remove();
        }
    }

    public void notifyListChanged(boolean refresh, int start, int count) {
        doUITask(() -> ui.get().onListChanged(refresh, start, count));
    }

    public void updateLoadState(boolean previous, boolean next) {
        model.hasPrevious = previous;
        model.hasNext = next;
    }

    /** Shows and plays media (a page of the pager). */
    public void selectMedia(MediaInfo media) {
        // indexOf uses MediaInfo.equals; media not in the list is ignored.
        int index = model.mediaList.indexOf(media);
        if (index < 0) return;
        model.loader.onMediaClicked(index, media);
        doUITask(() -> ui.get().showPage(index));
    }

    void onPageShown(int index) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < model.mediaList.size()) model.loader.onMediaClicked(index, model.mediaList.get(index));
    }
}
