/*
 * Mediates between the feed fragment and FeedModel. It reads the channel from the fragment
 * arguments, prepares player ad engines and starts the first load. Model results and user actions
 * are turned into Runnables passed to doUITask, which the fragment executes. It also handles item
 * clicks (creator header, like, share and comment), keeps like and comment counts on the items in
 * sync, and owns the interstitial ad engine and its last shown position.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.util.List;

public class FeedPresenter extends YLPresenter<YLFeedFragment, FeedModel> {

    public List getMediaList() {
        return model.getMediaList();
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // The channel comes from the "category" serializable argument. Without it, later requests
        // log an error and do nothing.
        Bundle bundle = ui.get().getArguments();
        if (bundle != null) {
            model.channel = (Channel) bundle.getSerializable("category");
        }
    }

    /**
     * The player engines are created only when their ad config exists, so any of them may stay
     * null. The interstitial engine is created lazily by InterstitialAdRunnable.
     */
    IYLAdEngine preEngine, postEngine, pauseEngine, interstitialEngine;
    /**
     * Last position at which an interstitial was requested. Only larger positions can trigger
     * another one.
     */
    int lastInterstitialPosition = 0;
    @Override
    protected void initData() {
        super.initData();
        ui.get().showLoading(LoadingView.Type.LOADING);

        if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PRE_PLAYER.value) != null) {
            preEngine = ui.get().bottomAdManager.getEngine(YLAdConstants.AdName.PRE_PLAYER, "");
        }

        if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.POST_PLAYER.value) != null) {
            postEngine = ui.get().bottomAdManager.getEngine(YLAdConstants.AdName.POST_PLAYER, "");
        }

        if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PAUSE_PLAYER.value) != null) {
            pauseEngine = ui.get().bottomAdManager.getEngine(YLAdConstants.AdName.PAUSE_PLAYER, "");
        }
        // Engines are set up before this callback so the fragment can use them. Loading starts
        // only if the fragment is currently shown.
        ui.get().onPlayerEngineCreate();
        if (ui.get().isShow()) {
            loadIfEmpty();
        }
    }

    public void selectPosition(int selectPos) {
        model.selectPosition(selectPos);
    }

    public void onLoadMore() {
        loadMore();
    }

    public void loadIfEmpty() {
        // Loads the first page only when the list is absent or empty, so repeated calls do not
        // reload existing data.
        if (model.mediaList == null || model.mediaList.isEmpty()) {
            model.loadFirstPage();
        }
    }

    private void loadMore() {
        model.loadMore();
    }

    protected void refreshFeed() {
        if (model != null) {
            model.refreshFeed();
        }
    }

    /**
     * The update flag means the previous ads are reset before insertion.
     */
    public void showMediaList(List mediaInfos, boolean update) {
        doUITask(new FeedInsertRunnable(this, update, mediaInfos));
    }

    public void updateList(boolean refresh, int startPosition, int itemCount) {
        doUITask(new FeedNotifyRunnable(this, refresh, startPosition, itemCount));
    }

    public void showItem(int currentPosition, MediaInfo mediaInfo) {
        doUITask(new ShowItemRunnable(this, currentPosition, mediaInfo));
    }

    /**
     * Returns true when the click was handled. A creator header click with no provider or an empty
     * provider id returns false, as does any unhandled view id.
     */
    public boolean onItemClick(View v, int position, MediaInfo mediaInfo) {
        if (v.getId() == R.id.layout_cp_header) {
            if (mediaInfo.getProvider() == null || TextUtils.isEmpty(mediaInfo.getProvider().getId())) {
                return false;
            }
            onCpClick(v, mediaInfo);
            return true;
        } else if (v.getId() == R.id.rl_like) {
            onLikeClick(position, mediaInfo);
            return true;
        } else if (v.getId() == R.id.ic_share) {
            onShareClick(v, mediaInfo);
            return true;
        } else if (v.getId() == R.id.rl_comment) {
            onCommentClick2(v, mediaInfo);
            return true;
        }
        return false;
    }

    private void onShareClick(View v, MediaInfo mediaInfo) {
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE, mediaInfo.getProvider() == null ? null : mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
        FeedConfig.getInstance().onShare(v.getContext(), mediaInfo);
    }

    private void onCpClick(View v, MediaInfo mediaInfo) {
        if (FeedConfig.getInstance().getOnAvatarClickListener() != null) {
            FeedConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
        }
        CpDetailActivity.start(v.getContext(), mediaInfo.getProvider(), 1);
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
    }

    private void onCommentClick2(View v, MediaInfo mediaInfo1) {
        // The comment callback is always told about the click. If its onCommentShow returns true,
        // it has taken over and the built-in handling is skipped.
        if (FeedConfig.getInstance().getCommentCallback() != null && mediaInfo1 != null) {
            FeedConfig.getInstance().getCommentCallback().onCommentClick(mediaInfo1.getVideo_id());
        }
        if (FeedConfig.getInstance().getCommentCallback() != null && mediaInfo1 != null && FeedConfig.getInstance().getCommentCallback().onCommentShow(mediaInfo1.getVideo_id())) {
            return;
        }
        if (ui.get().getFragmentManager() != null && mediaInfo1 != null) {
            // Player style 0 opens the item through FeedConfig.jump. Other styles report the click
            // and show a comment dialog over the current activity.
            if (FeedConfig.getInstance().getPlayerStyle() == 0) {
                FeedConfig.jump(v.getContext(), mediaInfo1, true);
            } else {
                ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT, mediaInfo1.getProvider() == null ? null : mediaInfo1.getProvider().getId(), mediaInfo1.getVideo_id(), 0);
                CommentDialog commentDialog = new CommentDialog(ui.get().getActivity(), ui.get().getFragmentManager(), mediaInfo1.getVideo_id(), LittleVideoConfig.getInstance().getCommentType().getValue(), 0);
                commentDialog.show();
            }
        }
    }

    /**
     * Order matters: the request reads the old isLike, and the like callback gets true when the
     * item was not yet liked. Then state and count are toggled, e.g. isLike 0 with 10 likes
     * becomes 1 with 11. A user not logged in sends no request, so nothing changes.
     */
    private void onLikeClick(int position, MediaInfo mediaInfo) {
        if (!YLUser.getInstance().isLogin()) return;
        model.likeMedia(mediaInfo);
        if (FeedConfig.getInstance().getLikeCallback() != null) {
            FeedConfig.getInstance().getLikeCallback().onLike(mediaInfo.getVideo_id(), mediaInfo.getIsLike() == 0);
        }
        if (mediaInfo.isLike()) {
            mediaInfo.setIsLike(0);
            mediaInfo.setLike_num(mediaInfo.getLike_num() - 1);
        } else {
            mediaInfo.setIsLike(1);
            mediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
        }
        doUITask(new UpdateLikeRunnable(this, position, mediaInfo));
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE, mediaInfo.getProvider() == null ? null : mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), mediaInfo.getIsLike() % 2);
    }

    public MediaInfo getCurrentMedia() {
        return model.currentMedia;
    }

    public int getCurrentPosition() {
        return model.getCurrentPosition();
    }

    public void showInterstitialAd(int selectAdPos) {
        doUITask(new InterstitialAdRunnable(this, selectAdPos));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the interstitial engine is released here. It is nulled so a later task would create
        // a new one.
        if (interstitialEngine != null) {
            interstitialEngine.onDestroy();
            interstitialEngine = null;
        }
    }

    public void updateCommentCount(boolean add, int position, String videoId) {
        // Ignores positions out of range and entries that are not media. The video id check below
        // guards against the item at that position having changed since the comment was made.
        if (position < 0 || position >= model.mediaList.size() || !(model.mediaList.get(position) instanceof MediaInfo)) {
            return;
        }
        if (!videoId.equals(((MediaInfo)model.mediaList.get(position)).getVideo_id())) {
            return;
        }
        // For example, comment_num 5 becomes 6 when add is true, or 4 when it is false. The row is
        // then refreshed on the UI thread.
        int num = add ? 1 : -1;
        ((MediaInfo)model.mediaList.get(position)).setComment_num(((MediaInfo)model.mediaList.get(position)).getComment_num() + num);
        refreshCommentItem(position);
    }

    public void refreshCommentItem(int position) {
        doUITask(new UpdateCommentRunnable(this, position));
    }

    public void onLoadError() {
        doUITask(new FinishLoadRunnable(this));
    }
}
