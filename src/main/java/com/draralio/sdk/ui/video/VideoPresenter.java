/*
 * Drives the video detail page: initIntentData reads the media from the fragment arguments and
 * creates ad engines for configured player slots, then initData binds ads and loads. Each load
 * rebinds cover, header and provider and fetches related videos into the model's list; callbacks
 * for a media no longer current are dropped. Likes flip locally at once and revert on error, while
 * follow changes only after success.
 */
package com.draralio.sdk.ui.video;

import android.os.Bundle;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.List;

/** The detail page: the media, its related videos, like and follow. */
public class VideoPresenter extends YLPresenter<YLVideoFragment, VideoModel> {
    /**
     * Each stays null when its slot has no ad config, so callers of the getters must handle null.
     */
    private IYLAdEngine preEngine, pauseEngine, postEngine;

    @Override
    protected void initIntentData() {
        Bundle args = ui.get().getArguments();
        // Without arguments the media stays null and loadData returns at once.
        if (args != null) model.media = (MediaInfo) args.getSerializable(VideoActivity.EXTRA_MEDIA);
        preEngine = engine(YLAdConstants.AdName.PRE_PLAYER);
        pauseEngine = engine(YLAdConstants.AdName.PAUSE_PLAYER);
        postEngine = engine(YLAdConstants.AdName.POST_PLAYER);
    }

    private IYLAdEngine engine(YLAdConstants.AdName name) {
        return AdConfigService.service.getAdConfig(name.value) == null ? null : AdEngineService.instance.createEngine(name);
    }

    @Override
    protected void initData() {
        ui.get().bindAds();
        loadData();
    }

    public MediaInfo getMediaInfo() {
        return model.media;
    }

    public void setMediaInfo(MediaInfo media) {
        model.media = media;
    }

    public void resetData() {
        model.dataList.clear();
        doUITask(() -> ui.get().refreshList());
    }

    public void loadData() {
        if (model.media == null) return;
        doUITask(() -> {
            ui.get().loadCover(model.media);
            ui.get().bindHeader(model.media);
            ui.get().bindProvider(model.media.getProvider());
            ui.get().showLoading(LoadingView.Type.LOADING);
            ui.get().scrollToTop();
        });
        // Captured so callbacks can tell whether the media changed meanwhile: a reply for video A
        // that arrives after video B is shown is discarded, leaving B's rows and loading state
        // alone.
        final MediaInfo asked = model.media;
        model.loadRelated(new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList list) {
                if (asked != model.media) return;
                model.dataList.clear();
                // A missing or empty list leaves the rows cleared with no section title, so the
                // list refreshes to nothing.
                if (list.getData() != null && !list.getData().isEmpty()) {
                    model.dataList.add("相关推荐");
                    model.dataList.addAll(list.getData());
                }
                doUITask(() -> ui.get().refreshList());
            }

            @Override
            public void onError(int code, String caller, String message) {
                if (asked != model.media) return;
                doUITask(() -> ui.get().showLoading(LoadingView.Type.NONET));
            }
        });
    }

    /** Toggles the like of the media shown (the count changes at once); a user not logged in sends none. */
    void toggleLike() {
        // Checked here as well as in VideoModel.like, so without a login the local count does not
        // change either.
        if (!YLUser.getInstance().isLogin()) return;
        MediaInfo media = model.media;
        model.like(new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
            }

            @Override
            public void onError(int code, String caller, String message) {
                // Reverts the local flip: an unliked media at 10 likes shows 11 and liked after
                // the tap, and on error returns to 10 and unliked. The revert and toast happen
                // even if another media is now shown; only the rebinding is skipped.
                media.setLike_num(media.getLike_num() + (media.isLike() ? -1 : 1));
                media.setIsLike(media.isLike() ? 0 : 1);
                showToast(message);
                if (media != model.media) return;
                doUITask(() -> ui.get().bindHeader(media));
            }
        });
        // The local flip runs after the request parameters are built, so the request carries the
        // old state.
        media.setLike_num(media.getLike_num() + (media.isLike() ? -1 : 1));
        media.setIsLike(media.isLike() ? 0 : 1);
        doUITask(() -> ui.get().bindHeader(media));
    }

    void toggleFollow() {
        final Provider provider = model.media == null ? null : model.media.getProvider();
        if (provider == null) return;
        model.follow(provider, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The flag flips only on success; a failure shows the message and leaves it
                // unchanged.
                provider.setFollowd(!provider.isFollowd());
                doUITask(() -> ui.get().bindProvider(provider));
            }

            @Override
            public void onError(int code, String caller, String message) {
                showToast(message);
            }
        });
    }

    public IYLAdEngine getPreAdEngine() { return preEngine; }
    public IYLAdEngine getPauseAdEngine() { return pauseEngine; }
    public IYLAdEngine getPostAdEngine() { return postEngine; }

    /** A promotion row above the header: not offered. */
    public boolean needPromoHead() {
        return false;
    }

    public List<Object> getDataList() {
        return model.dataList;
    }
}
