/*
 * Pages through the album that the current media item belongs to, for the little-video player.
 * Binding a presenter builds an activity-scoped AlbumViewModel and registers this loader as its
 * listener. Paging requests start from the view model's first or last item, and results go through
 * AlbumCallback into the view model. The view model then calls back onMediaListLoaded, which
 * splices the items into the presenter's list. The view model exists only after a presenter with
 * an activity is bound, so bindPresenter has to run before any paging.
 */
package com.draralio.sdk.ui.little.loader;

import androidx.lifecycle.ViewModelProvider;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaAlbumInfo;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.album.AlbumListener;
import com.draralio.sdk.ui.album.AlbumViewModel;
import com.draralio.sdk.ui.little.LittleLoader;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.LittlePresenter;

import java.util.HashMap;
import java.util.List;

public class AlbumLoader extends LittleLoader implements AlbumListener {

    AlbumViewModel viewModel;

    @Override
    public void setPresenter(YLPresenter presenter) {
        // The cast means only a LittlePresenter can be bound; any other presenter type throws
        // ClassCastException here.
        bindPresenter((LittlePresenter) presenter);
    }

    public void bindPresenter(LittlePresenter presenter) {
        super.setPresenter(presenter);
        loadViewModel();
    }

    private void loadViewModel() {
        // With no activity the view model is not created, viewModel stays null, and loadPrevious,
        // loadNext and a media click do nothing.
        LittlePresenter presenter = (LittlePresenter) this.presenter;
        if (presenter.getActivity() == null) return;
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(presenter.getActivity().getApplication());
        ViewModelProvider viewModelProvider = new ViewModelProvider(presenter.getActivity(), factory);
        // Getting it from the activity's provider returns the same instance to anything else in
        // that activity that asks for AlbumViewModel.
        viewModel = viewModelProvider.get(AlbumViewModel.class);
        viewModel.setListener(this);
    }

    // load type 0 appends the following album items, 1 prepends the preceding ones
    @Override
    protected void loadPage(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig config) {
        // For types 0 and 1 the result does not come back through callBack but through the view
        // model into onMediaListLoaded; any other type, such as 2, fails at once through callBack.
        if (loadType == 0) {
            loadNext();
        } else if (loadType == 1) {
            loadPrevious();
        } else callBack.onError(0, "0", "");
    }

    public void loadPrevious() {
        // Sends request type 0 from the first item, so the page that comes back is prepended;
        // until the view model exists, nothing is sent.
        if (viewModel != null) requestAlbum(viewModel.getFirstMedia(), 0, new AlbumCallback(this, 0));
    }

    public void loadNext() {
        // Sends request type 1 from the last item, so the page that comes back is appended.
        if (viewModel != null) requestAlbum(viewModel.getLastMedia(), 1, new AlbumCallback(this, 1));
    }

    /**
     * Nothing is requested when the edge item or its album info is null. The detail page's album
     * panel pages its list through here too, with its own callback.
     */
    public static void requestAlbum(MediaInfo mediaInfo, int loadType, YLCallBack callBack) {
        if (mediaInfo != null && mediaInfo.getAlbumInfo() != null) {
            MediaAlbumInfo albumInfo = mediaInfo.getAlbumInfo();
            requestAlbumPage(albumInfo.getAlbum_id(), albumInfo.getOrder_num(), loadType, callBack);
        }
    }

    private static void requestAlbumPage(String album_id, int order_num, final int loadType, YLCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", album_id);
        params.put("order_num", String.valueOf(order_num));
        params.put("load_type", String.valueOf(loadType));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM), params, callBack);
    }

    @Override
    public void onMediaSelected(MediaInfo data) {
        presenter.selectMedia(data);
    }

    @Override
    public void onMediaListLoaded(int loadType, List<MediaInfo> list, int dataCount, int StartIndex) {
        // A null or empty page leaves the presenter's list untouched; only the load states are
        // refreshed.
        if (list != null && !list.isEmpty()) {
            if (loadType == 0) {
                // prepareMediaList runs on the new items before they are inserted at the front, so
                // three older items give notifyListChanged(false, 0, 3).
                presenter.prepareMediaList(list);
                presenter.getMediaList().addAll(0, list);
                presenter.notifyListChanged(false, 0, list.size());
            } else if (loadType == 1) {
                // Size is read before appending so the notification starts at the first new
                // position: with 10 items shown and 4 appended it reports start 10, count 4.
                int oldIndex = presenter.getMediaList().size();
                presenter.prepareMediaList(list);
                presenter.getMediaList().addAll(list);
                presenter.notifyListChanged(false, oldIndex, list.size());
            }
            presenter.updateLoadState(viewModel.previousState, viewModel.nextState);
        } else {
            presenter.updateLoadState(viewModel.previousState, viewModel.nextState);
        }
    }

    @Override
    protected void onMediaClicked(int position, MediaInfo data) {
        super.onMediaClicked(position, data);
        // After the base class handles the click, the view model is told which item is now
        // current.
        if (viewModel != null) viewModel.setCurrentMedia(data);
    }
}
