/*
 * Holds the feed's item list, channel and current selection, and issues feed requests. Load type 2
 * is the first page, 1 is a refresh and 0 is load more. A request sets the loading flag.
 * FeedLoadCallback clears it and calls onFeedLoaded, which updates the list and drives the
 * presenter's UI tasks. The selection is tracked here and forwarded to the presenter for playback.
 */
package com.draralio.sdk.ui.feed;

import com.google.gson.Gson;
import com.draralio.sdk.common.entity.LocationInfo;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.LocationUtil;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.EdReportEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedModel extends YLModel<FeedPresenter> {

    /**
     * Items may include objects that are not MediaInfo. Callers check the type before casting.
     */
    List mediaList = new ArrayList<>();
    /**
     * Guards against overlapping requests. It stays true until the callback's success or error
     * path resets it.
     */
    boolean loading = false;

    Channel channel;
    MediaInfo currentMedia;
    private int currentPosition = -1;

    /**
     * Highest non-negative position ever selected. It only grows.
     */
    private int maxReachedPosition = 0;

    protected List getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    public void loadFirstPage() {
        requestFeed(2);
    }

    public void refreshFeed() {
        requestFeed(1);
    }

    public void loadMore() {
        requestFeed(0);
    }

    private void requestFeed(int loadType) {
        // Without a channel no request is sent and loading stays false. The channel is set from
        // the fragment arguments in the presenter.
        if (channel == null) {
            FSLogcat.e("YLFeedModel", "频道数据为空");
            return;
        }
        // A second call while a request is in flight is dropped, not queued. A pull-to-refresh
        // during load-more therefore does nothing.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> param = new HashMap<>();
        param.put("load_type", String.valueOf(loadType));
        param.put("channel_id", channel.getId());
        // The device location is serialized to JSON and sent as the "ed" parameter.
        EdReportEntity edReportEntity = new EdReportEntity();
        LocationInfo locationInfo = LocationUtil.getLocationInfo(BaseApp.get());
        edReportEntity.setLat(locationInfo.getLocation().getLat());
        edReportEntity.setLon(locationInfo.getLocation().getLng());
        param.put("ed", new Gson().toJson(edReportEntity));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_FEED), param, new FeedLoadCallback(this, loadType));
    }


    final void onFeedLoaded(int loadType, List<MediaInfo> mediaInfos) {
        // First page and refresh both replace the list. The ad insertion task is queued before the
        // items are added. Refresh notification then covers positions 0 to size.
        if (loadType == 2 || loadType == 1) {
            getMediaList().clear();
            presenter.showMediaList(mediaInfos, true);
            getMediaList().addAll(mediaInfos);
            presenter.updateList(true, 0, mediaInfos.size());
        } else if (loadType == 0) {
            // Size is captured before appending so the insert range starts at the old end. For
            // example, 20 items plus 10 new gives updateList(false, 20, 10).
            int originSize = getMediaList().size();
            presenter.showMediaList(mediaInfos, false);
            getMediaList().addAll(mediaInfos);
            presenter.updateList(false, originSize, mediaInfos.size());
        }
    }

    public void selectPosition(int selectPos) {
        // Out-of-range indices are ignored and leave the current selection as it was. A negative
        // index is stored as the current position but triggers no playback.
        if (selectPos >= mediaList.size()) {
            return;
        }
        currentPosition = selectPos;
        if (currentPosition >= 0) {
            if (maxReachedPosition < currentPosition) {
                maxReachedPosition = currentPosition;
            }
            // Non-media items (such as inserted entries) clear currentMedia and still notify the
            // presenter, with null.
            if (mediaList.get(currentPosition) instanceof MediaInfo) {
                currentMedia = (MediaInfo) mediaList.get(currentPosition);
                presenter.showItem(currentPosition, currentMedia);
            } else {
                currentMedia = null;
                presenter.showItem(currentPosition, null);
            }
        }
    }

    public void likeMedia(MediaInfo mediaInfo) {
        // Logged-out users send nothing. The presenter also checks this before toggling local
        // state.
        if (!YLUser.getInstance().isLogin()) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", mediaInfo.getVideo_id());
        // Sends the current isLike value before the presenter flips it. For example, 0 means not
        // yet liked, so the request adds a like.
        param.put("is_del", mediaInfo.getIsLike() + "");
        param.put("user_hash", YLUser.getInstance().getUserHash());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), param, new LikeCallback(this));

    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
