/*
 * Shows one video on a detail page, with a player area sized to 16:9 and a RecyclerView of header
 * and related items below it. The presenter owns the MediaInfo and the data list and drives the
 * page through methods such as bindHeader, refreshList, bindAds, loadCover and showLoading.
 * initView either takes over an engine returned by YLCloudPlayerEngine.pick for this video,
 * re-parenting it into the container, or builds a new one for the container. onShow, pausePlayer
 * and resumePlayer control that engine, and onDestroyView releases it. initView must run before
 * the ad, header and player methods, because those fields are set there.
 */
package com.draralio.sdk.ui.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.player.ylplayer.engine.YLCloudPlayerEngine;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.AlbumPopFragment;
import com.draralio.sdk.ui.video.header.VideoDetailView;
import com.draralio.sdk.ui.video.header.VideoHeaderHolder;
import com.draralio.sdk.ui.video.header.VideoTitleHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

/**
 * 单视频播放fragment
 */

public final class YLVideoFragment extends YLBaseFragment<VideoPresenter> implements VideoDetailView {

    /**
     * Log tag used by playMedia.
     */
    public static final String TAG = "YL_VIDEO_DETAIL";
    RelativeLayout rootLayout;
    RecyclerView relatedRecycler;
    VideoHeaderHolder headerHolder;
    private ImageView coverView;
    private FrameLayout playerContainer;
    private FrameLayout adBannerContainer;
    private LoadingView loadingView;
    VideoTitleHolder detailHolder;
    private YLMultiPlayerEngine playerEngine;
    private YLMultiRecycleAdapter multiAdapter;
    private AlbumPopFragment albumFragment;
    private PGCPlayerAdUI adUi;

    public static YLVideoFragment newInstance() {
        return new YLVideoFragment();
    }


    @Override
    public void onNewIntent(MediaInfo info) {
        // A null intent keeps the current video; otherwise data is reset and reloaded before the
        // new media is played.
        if (info == null) return;
        presenter.setMediaInfo(info);
        presenter.resetData();
        presenter.loadData();
        playMedia(presenter.getMediaInfo());
    }

    @Override
    protected void onShow(boolean show) {
        super.onShow(show);
        // With no engine or no media, showing or hiding does nothing.
        if (null == playerEngine || presenter.getMediaInfo() == null) return;
        if (show) {
            if (!playerEngine.checkResume(presenter.getMediaInfo())) { //如果没有播放器管理类的onResume时则尝试重新播放
                // post queues the retry on the UI thread, so it runs after onShow returns.
                playerContainer.post(new ShowPlayerRunnable(this));
            }
        } else {
            // Hiding only pauses through checkPause; the engine is not released here.
            playerEngine.checkPause(presenter.getMediaInfo());
        }
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_video_new, null);
    }

    @Override
    public void initView(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        relatedRecycler = view.findViewById(R.id.ui_recycler_relation);
        coverView = view.findViewById(R.id.iv_media_cover);
        playerContainer = view.findViewById(R.id.player_layout);

        View backView = view.findViewById(R.id.img_back);
        backView.setOnClickListener(new BackClickListener(this));

        // Integer math: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px of height (607.5
        // truncated).
        final int width = FSScreen.getScreenWidth();
        final int height = width * 9 / 16;
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        playerContainer.setLayoutParams(params);
        loadingView = view.findViewById(R.id.ui_loading);
        adBannerContainer = view.findViewById(R.id.ad_banner_container);
        // One ad UI is attached to the controller in both branches, and bindAds later gives it the
        // presenter's pre, pause and post ad engines.
        adUi = new PGCPlayerAdUI();
        // pick is keyed by this fragment's hashCode and the video id; with no media, no pick is
        // tried.
        YLMultiPlayerEngine anotherEngine = presenter.getMediaInfo() != null ? YLCloudPlayerEngine.pick(hashCode(), presenter.getMediaInfo().getVideo_id()) :
                null;
        if (anotherEngine != null) {
            playerEngine = anotherEngine;
            playerEngine.changeContainer(playerContainer);
            playerEngine.changeAnchorView(playerContainer, R.id.iv_media_cover);
            // A picked engine is moved into this container, anchored to the cover view and given a
            // new controller, but videoLoop(false) is set only on the new-engine path.
            playerEngine.withController(new PGCPlayerUI().titleLeftPadding(28).itemUI(adUi));
        } else {
            playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerContainer, 1, "PAGE_DETAIL")
                    .videoLoop(false)
                    .withController(new PGCPlayerUI().titleLeftPadding(28).itemUI(adUi));
        }

        loadingView.setOnRetryListener(new RetryListener(this));
        // The list is set up last because it needs the presenter's data list and creates
        // headerHolder.
        setupRecycler();
    }

    /**
     * Requires initView to have run, since adUi is created there.
     */
    void bindAds() {
        adUi.setPreAdEngine(presenter.getPreAdEngine());
        adUi.setPauseAdEngine(presenter.getPauseAdEngine());
        adUi.setPostAdEngine(presenter.getPostAdEngine());
    }

    private void setupRecycler() {
        relatedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        relatedRecycler.setHasFixedSize(true);
        // Two item adapters share the list; only the second gets the click and attach listeners.
        YLRecycleAdapter headerAdapter = new YLRecycleAdapter<>()
                .itemCreator(new RelatedItemCreator(this));
        YLRecycleAdapter itemAdapter = new YLRecycleAdapter<>()
                .itemCreator(new ItemCreator(this))
                .clickListener(new ItemClickListener(this))
                .viewAttachListener(new ViewAttachListener(this));

        // headerHolder exists only after this runs, so bindHeader, bindProvider and the ad
        // container getters depend on it.
        headerHolder = new VideoHeaderHolder(getContext(), relatedRecycler);

        multiAdapter = new YLMultiRecycleAdapter()
                .itemAdapter(headerAdapter, itemAdapter)
                .headCreator(new HeadCreator(this));

        // The extra head creator is registered only when the presenter asks for a promo head.
        if (presenter.needPromoHead()) multiAdapter.headCreator(new PromoHeadCreator(this));
        multiAdapter.footCreator(new FootCreator(this));

        // refreshList never passes a new list and only notifies the adapter, so later updates go
        // through the list given here.
        multiAdapter.setDataList(presenter.getDataList());

        relatedRecycler.setAdapter(multiAdapter);
    }

    final void scrollToTop() {
        if (relatedRecycler == null) return;
        // Scrolling during a layout pass is deferred with post; otherwise it jumps to position 0
        // at once.
        if (relatedRecycler.isComputingLayout()) {
            relatedRecycler.post(new ScrollToTopRunnable(this));
        } else {
            relatedRecycler.scrollToPosition(0);
        }
    }

    void playMedia(MediaInfo info) {
        // When hidden or without an engine, the call only logs; nothing is played or stopped.
        if (!isShow() || playerEngine == null) {
            FSLogcat.e(TAG, "当前状态：" + isShow());
            return;
        }
        // Media with an empty or missing video id stops the current playback.
        if (info != null && !TextUtils.isEmpty(info.getVideo_id())) {
            playerEngine.play(info, playerContainer, R.id.iv_media_cover);
        } else {
            playerEngine.stop();
        }
    }

    void bindHeader(MediaInfo info) {
        if (headerHolder == null) return;
        headerHolder.bindInfo(info);
    }

    void refreshList() {
        // Loading is dismissed before the list is redrawn.
        if (loadingView != null) loadingView.dismiss();
        if (multiAdapter != null) multiAdapter.notifyDataSetChange();
    }

    void bindProvider(Provider provider) {
        if (headerHolder != null) headerHolder.bindFollow(provider);
    }

    /**
     * Does nothing unless the current media has album info.
     */
    final void showAlbum() {
        MediaInfo media = presenter.getMediaInfo();
        if (null == media) return;
        if (media.getAlbumInfo() == null) return;
        // The popup is created and added on the first call; later calls show the same instance
        // again.
        if (this.albumFragment == null) {
            this.albumFragment = AlbumPopFragment.newInstance(1, media);

            YLUIUtil.FragmentOperate.with(getChildFragmentManager())
                    .bottomAnimation()
                    .replace(R.id.album_frag_content, albumFragment);
        } else {
            YLUIUtil.FragmentOperate.with(getChildFragmentManager())
                    .bottomAnimation()
                    .show(albumFragment);
        }

        // The album click is reported on every call, with the album id and the video id.
        ReporterEngine.instance().reportAlbumEvent(UserEvent.ALBUM_CLICK, media.getReferpage(),
                media.getAlbumInfo().getAlbum_id(), media.getVideo_id());

    }

    public void pausePlayer() {
        if (playerEngine != null) {
            playerEngine.pause();
        }
    }

    public void resumePlayer() {
        if (playerEngine != null) {
            playerEngine.resume();
        }
    }

    /**
     * Leaving full screen takes priority, then hiding a visible album popup, and only then the
     * default back handling.
     */
    @Override
    public boolean onBackPressed() {
        if (playerEngine.exitFull()) return true;

        if (null == albumFragment || !albumFragment.isVisible()) {
            return super.onBackPressed();
        } else {
            this.albumFragment.hideSelf();
            return true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the engine, including one taken over through pick in initView.
        playerEngine.release();
    }

    ViewGroup getCoolAdContainer() {
        // Returns null-safe results only after setupRecycler has created headerHolder.
        return headerHolder.getCoolAdContainer();
    }

    ViewGroup getBannerContainer() {
        return headerHolder.getBannerContainer();
    }

    ViewGroup getAdBannerContainer() {
        return adBannerContainer;
    }

    void loadCover(MediaInfo info) {
        // A null info leaves the cover unchanged; otherwise the placeholder drawable is the
        // default image.
        if (info != null)
            ImageLoader.loadWithDefault(coverView, info.getImage(), R.drawable.yl_ui_bg_video_place_holder);
    }

    ViewGroup getRootContainer() {
        return rootLayout;
    }

    void showLoading(LoadingView.Type type) {
        if (loadingView == null) return;
        // The view is made visible before show, and refreshList dismisses it again.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show(type);
    }
}
