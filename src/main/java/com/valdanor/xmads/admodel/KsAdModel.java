/*
 * Connects the KsAdSDK ad loader to the AdModel callback scheme. Each load method first calls
 * reInit so the SDK matches the current appID, builds a KsScene from the numeric position id, and
 * asks the SDK's load manager for ads. The asynchronous listener then either keeps the ad in a
 * field (reward, full-screen, splash, draw list) or wraps the results in an XMAdHolder tagged with
 * modeName. The matching show methods read those fields later, so a show call only has something
 * to display after its load callback has succeeded. Outcomes go through showAdCallBack with code 0
 * for a successful load or reward, 1 for most failures, 2 for intermediate events and -1 for some
 * no-ad and unsupported cases.
 */
package com.valdanor.xmads.admodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMFeedAd;
import com.valdanor.xmads.adbean.XMKsSplashAd;
import com.valdanor.xmads.adbean.XMNativeAd;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.constant.XMADConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one reward, full-screen and splash ad plus a list of draw ads between a load and a
 * show call. Feed and native ads are not kept and are handed straight to the caller. Each load
 * clears its own field before requesting, so an ad from an earlier load is never shown after a
 * newer load fails.
 */
public class KsAdModel extends AdModel {

    /**
     * Kept so that reInit can pass the same app name when it has to initialise the SDK again.
     */
    public String myAppName ;

    public KsRewardVideoAd mRewardVideoAd = null;
    public KsContentPage mKsContentPage =null;
    public KsFullScreenVideoAd mFullScreenVideoAd = null;

    public List<KsDrawAd> mDrawAdList = null;
    public KsSplashScreenAd mSplashAd = null;

    public KsAdModel() {
        // Every XMAdHolder built in this class is tagged with this mode name, so callers can tell
        // which adapter produced it.
        modeName = "ks";
    }

    public void initApplication(Context czontext, String myAppName, String appID ){
        // The superclass call comes before the SDK init. reInit later compares the inherited appID
        // field against KsAdSDK.getAppId().
        super.initApplication(czontext,myAppName,appID);
        this.myAppName = myAppName;
        KsAdSDK.init(czontext, new SdkConfig.Builder()
                .appId(appID)
                .appName(myAppName)
                .showNotification(true) // 是否展示下载通知
                .debug(XMADConfig.KS_DEBUG) // 是否开启sdk调试模式
                .build());
    }

    public void initActivity(Context czontext){
        super.initActivity(czontext);
    }

    /**
     * A single listener shared by every draw ad of a load. Its events carry no holder, so a caller
     * cannot tell which draw ad fired. Only a playback error is reported as a failure (code 1);
     * every other event uses code 2.
     */
    public KsDrawAd.AdInteractionListener drawAdLis = new KsDrawAd.AdInteractionListener(){
        @Override
        public void onAdClicked() {
            showAdCallBack(2,"drawad onAdClicked");
        }

        @Override
        public void onAdShow() {
            showAdCallBack(2,"drawad onAdShow");
        }

        @Override
        public void onVideoPlayEnd() {
            showAdCallBack(2,"drawad onVideoPlayEnd");
        }

        @Override
        public void onVideoPlayError() {
            showAdCallBack(1,"drawad onVideoPlayError");
        }

        @Override
        public void onVideoPlayPause() {
            showAdCallBack(2,"drawad onVideoPlayPause");
        }

        @Override
        public void onVideoPlayResume() {
            showAdCallBack(2,"drawad onVideoPlayResume");
        }

        @Override
        public void onVideoPlayStart() {
            showAdCallBack(2,"drawad onVideoPlayStart");
        }
    };
    public void loadDrawAd(String posId , Activity activity, int adCount){
        // posId must be a decimal number, because Long.valueOf throws NumberFormatException for
        // text such as "abc". The same applies to every load method and to showContentView.
        super.loadDrawAd(posId,activity,adCount);
        reInit();

        // Cleared before the request so that showDrawAd reports "drawad noad" until this load
        // delivers, instead of showing ads from an earlier load.
        mDrawAdList = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .adNum(adCount) // 需要的广告条数
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(
                scene , new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                // A null or empty result counts as a failure, and mDrawAdList stays null.
                if(adList==null || adList.isEmpty()){
                    showAdCallBack(1,"drawad loadadnull");
                    return;
                }

                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                // The holder and mDrawAdList refer to the same list object. As showDrawAd removes
                // entries, the list the caller received shrinks as well; for example, three ads
                // become two after one show.
                oAdHolder.setAdObj(adList);
                mDrawAdList = adList;
                for(int i=0;i<adList.size();i++){
                    KsDrawAd drawAd = adList.get(i);
                    if(drawAd != null){
                        drawAd.setAdInteractionListener(drawAdLis);
                    }
                }
                showAdCallBack(0,"drawad loaded",oAdHolder);
            }

            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1,"drawad onError:"+code+","+msg);
            }
        });

    }

    private void initListener(){
        // Must run after mKsContentPage has been assigned, as showContentView does. Load events
        // carry no holder, while page and video events wrap the ContentItem so the caller knows
        // which item they concern.
        mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadStart(KsContentPage ksContentPage, int mode) {
                showAdCallBack(2,"content onLoadStart");
            }

            @Override
            public void onLoadError(KsContentPage ksContentPage) {
                showAdCallBack(1,"content onLoadError");
            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int mode) {
                showAdCallBack(2,"content onLoadFinish");
            }
        });
        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onPageEnter",oAdHolder);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onPageLeave",oAdHolder);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onPagePause",oAdHolder);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onPageResume",oAdHolder);
            }
        });
        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                // The two ints are appended as "i,i1". This is the only content-page event here
                // that reports code 1, apart from onLoadError.
                showAdCallBack(1,"content onVideoPlayError:" + i +","+i1 ,oAdHolder);
            }
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onVideoPlayCompleted",oAdHolder);
            }
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onVideoPlayStart",oAdHolder);
            }
            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onVideoPlayResume",oAdHolder);
            }
            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(contentItem);
                showAdCallBack(2,"content onVideoPlayPaused",oAdHolder);
            }
        });
    }

    // 当前appID与SDK已初始化的不一致时重新初始化
    private void reInit(){
        // TextUtils.equals treats two nulls as equal, so no init happens when both ids are null.
        // Example: the SDK was started with id A and appID is now B; the ids differ, so the SDK is
        // initialised again with B and myAppName. mContext must be non-null here.
        if(!TextUtils.equals(appID, KsAdSDK.getAppId())){
            KsAdSDK.init(mContext.getApplicationContext(), new SdkConfig.Builder()
                    .appId(appID)
                    .appName(myAppName)
                    .showNotification(true) // 是否展示下载通知
                    .debug(XMADConfig.KS_DEBUG) // 是否开启sdk调试模式
                    .build());
        }
    }

    public void loadFeedInfoAd(String posId, Activity activity,int adCount, int width){
        // The width given to the scene applies to these template feed ads. adCount sets how many
        // ads are requested.
        super.loadFeedInfoAd(posId,activity,adCount,width);
        reInit();

        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .width(width)
                .adNum(adCount) // 请求广告数量
                .build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1,"feed error:" + code + "," + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                // Only a null or empty list is a failure. If every entry is null, for example
                // [null], the loop adds nothing, and an empty list is still reported with code 0
                // "feed loaded".
                if(adList == null  || adList.isEmpty()){
                    showAdCallBack(1,"feed null");
                    return ;
                }

                List<XMFeedAd> xmFeedAdList = new ArrayList<XMFeedAd>();
                for (KsFeedAd ksFeedAd : adList) {
                    if (ksFeedAd == null) {
                        continue;
                    }
                    // Declared final so that the anonymous listener below can capture it and
                    // return this exact wrapper when the user dislikes the ad.
                    final XMFeedAd xmFeedAd = new XMFeedAd();
                    xmFeedAd.setAd(ksFeedAd);

                    xmFeedAdList.add(xmFeedAd );
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onDislikeClicked() {
                            XMAdHolder oAdHolder = new XMAdHolder();
                            oAdHolder.setAdMode(modeName);
                            oAdHolder.setAdObj(xmFeedAd);
                            showAdCallBack(2,"feed onDislikeClicked",oAdHolder);
                        }
                        // 广告曝光
                        @Override
                        public void onAdShow() {
                            showAdCallBack(2,"feed onAdShow");
                        }
                        // 广告点击
                        @Override
                        public void onAdClicked() {
                            showAdCallBack(2,"feed onAdClicked");
                        }

                    });
                    ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false) // 设置自动播放时是否有声音
                            .dataFlowAutoStart(false) // 设置在移动网络下是否自动开始播放；
                            .build());
                }

                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(xmFeedAdList);
                showAdCallBack(0,"feed loaded",oAdHolder);
            }
        });

    }


    public void loadFeedNativeAd(String posId, Activity activity, int adCount){
        // Native ads are wrapped in XMNativeAd without attaching any listener or video config
        // here. A list whose entries are all null yields an empty list reported as loaded, as in
        // the feed case.
        super.loadFeedNativeAd(posId,activity,adCount);
        reInit();

        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .adNum(adCount) // 请求广告数量
                .build();

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1,"fnative error:" + code + "," + msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> adList) {
                if(adList == null  || adList.isEmpty()){
                    showAdCallBack(1,"fnative null");
                    return ;
                }

                List<XMNativeAd> xmNativeAdList = new ArrayList<XMNativeAd>();
                for (KsNativeAd ksNativeAd : adList) {
                    if (ksNativeAd == null) {
                        continue;
                    }
                    XMNativeAd ometaInfo = new XMNativeAd();
                    ometaInfo.setAd(ksNativeAd);
                    xmNativeAdList.add(ometaInfo);
                }

                XMAdHolder oAdHolder = new XMAdHolder();
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(xmNativeAdList);
                showAdCallBack(0,"fnative loaded",oAdHolder);
            }
        });
    }

    public void loadFullScreenAd(String posId, boolean isLandscape, Activity activity){
            // isLandscape is only forwarded to the superclass. showFullScreenAd takes the
            // orientation from the inherited bFullAdLandscape field.
            super.loadFullScreenAd(posId,isLandscape,activity);
        reInit();
            mFullScreenVideoAd = null;

            KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
            // 进行广告加载
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String msg) {
                    // This message puts msg before code, the reverse of the other load errors.
                    showAdCallBack(1,"fullad error:" + msg + "," + code);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    // Only the first ad is kept and any further ones are dropped. Success carries
                    // no holder, so the ad can only be reached through showFullScreenAd.
                    if (adList != null && adList.size() > 0) {
                        mFullScreenVideoAd = adList.get(0);
                        showAdCallBack(0,"fullad loaded");
                    }else{
                        showAdCallBack(1,"fullad adList empty");
                    }
                }
            });
    }

    // 加载激励视频: showRewardAd plays the ad kept here
    public void loadRewardAd(String posId, Activity activity, boolean portrait, String userId, String extra){
        // portrait, userId and extra are only forwarded to the superclass; the scene built below
        // uses posId alone.
        super.loadRewardAd(posId,activity,portrait,userId,extra);
        reInit();
        mRewardVideoAd = null;

        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1,"loaderror:" + code + "," + msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    showAdCallBack(1,"load no ad");
                    return;
                }
                // Only the first ad is kept. As with full-screen ads, success sends no holder, and
                // showRewardAd plays this field.
                mRewardVideoAd = adList.get(0);
                showAdCallBack(0,"onRewardVideoAdLoad");
            }
        });
    }

    public void loadSplashAd(String posId,Activity activity,ViewGroup container){
        // container is only forwarded here; the ad view is attached later by showSplashAd.
        super.loadSplashAd(posId,activity,container);
        reInit();
        mSplashAd = null;

        KsScene scene = new KsScene.Builder(Long.valueOf(posId)).build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Leaves the field null, so a following showSplashAd reports "splash is null" with
                // code -1.
                mSplashAd = null;
                showAdCallBack(1,"splash error:" + code + ":" + msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                XMAdHolder oAdHolder = new XMAdHolder();
                XMKsSplashAd oSplashAd = new XMKsSplashAd();
                oSplashAd.setAd(ksSplashScreenAd);
                oAdHolder.setAdMode(modeName);
                oAdHolder.setAdObj(oSplashAd);
                // The caller receives the XMKsSplashAd wrapper, while the raw ad is kept for
                // showSplashAd.
                mSplashAd = ksSplashScreenAd;
                showAdCallBack(0,"splash onADLoaded",oAdHolder);
            }
        });
    }

    //展示内容页
    @Override
    public Fragment showContentView(String postid){
        // Cleared before the superclass call and reInit. loadContentPage returns the page
        // directly, with no load callback.
        mKsContentPage =null;
        super.showContentView(postid);
        reInit();

        KsScene scene = new KsScene.Builder(Long.valueOf(postid))
                .build();

        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // Listeners are attached before the fragment is returned, so they are already in place
        // when the caller adds the fragment. Each call builds a new page, and the field then
        // refers only to the newest one.
        initListener();
        return mKsContentPage.getFragment();
    }

    //展示DrawAd
    @Override
    public void showDrawAd(Activity activity, ViewGroup rlayout){
        super.showDrawAd(activity,rlayout);
        // Failure here uses code 1, not -1 as in showFullScreenAd.
        if(mDrawAdList == null || mDrawAdList.size()==0){
            showAdCallBack(1,"drawad noad");
            return;
        }
        // Ads are used from the front of the list. With three loaded, three calls show them in
        // load order and a fourth reports "drawad noad".
        KsDrawAd oKsDrawAd = mDrawAdList.get(0);
        View adview = oKsDrawAd.getDrawView(activity);
        // The view is added next to any children already in rlayout; nothing is removed first.
        rlayout.addView(adview);
        mDrawAdList.remove(0);
    }

    //展示全屏视频广告
    @Override
    public void showFullScreenAd(Activity activity){
        super.showFullScreenAd(activity);
        // Orientation comes from the inherited bFullAdLandscape field, not from the
        // loadFullScreenAd argument.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(bFullAdLandscape)
                .build();

        // isAdEnable must also hold, so an ad that has been loaded but is no longer usable is
        // reported the same way as no ad, with code -1.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            // The listener is set on every show call, just before the ad is displayed.
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showAdCallBack(2,"fullad onAdClicked");
                }

                @Override
                public void onPageDismiss() {
                    showAdCallBack(2,"fullad onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int errorCode,int extraCode) {
                    // The message prints extraCode before errorCode.
                    showAdCallBack(1,"fullad playerror:" + extraCode + "," +errorCode);
                }

                @Override
                public void onVideoPlayStart() {
                    showAdCallBack(2,"fullad onVideoPlayStart");
                }

                @Override
                public void onVideoPlayEnd() {
                    showAdCallBack(2,"fullad onVideoPlayEnd");
                }

                @Override
                public void onSkippedVideo() {
                    showAdCallBack(2,"fullad onSkippedVideo");
                }
            });

            mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }else{
            showAdCallBack(-1,"fullad no ad");
        }

    }

    //展示激励视频
    public void showRewardAd(Activity czontext ){
        super.showRewardAd(czontext);
        // Unlike showFullScreenAd, a missing or disabled reward ad is reported with code 1.
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            showAdCallBack(1,"no ad now");
            return;
        }

        // Orientation comes from the inherited bRewardAdLandscape field.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(bRewardAdLandscape)
                .build();

        //设置播放过程中的回调
        mRewardVideoAd.setRewardAdInteractionListener(
        new KsRewardVideoAd.RewardAdInteractionListener()
        {
                    // 视频素材播放完毕
                    @Override
                    public void onVideoPlayEnd() {
                        showAdCallBack(2,"onVideoPlayEnd");
                    }

                    // 视频素材播放失败
                    @Override
                    public void onVideoPlayError(int ext1, int ext2) {
                        // The message prints ext2 before ext1.
                        showAdCallBack(1,"onVideoPlayError:" + ext2 + ":" + ext1);
                    }

                    // 视频素材播放开始
                    @Override
                    public void onVideoPlayStart() {
                        showAdCallBack(2,"onVideoPlayStart");
                    }

                    // 广告点击
                    @Override
                    public void onAdClicked() {
                        showAdCallBack(2,"onAdClicked");
                    }

                    // 广告页被关闭
                    @Override
                    public void onPageDismiss() {
                        // The SDK's page-dismiss event is reported under the name "onAdClose".
                        showAdCallBack(2,"onAdClose");
                    }

                    // 视频播放完成后的激励回调
                    @Override
                    public void onRewardVerify() {
                        // This is the only code 0 during playback, so callers can tell the reward
                        // grant apart from the code 2 progress events.
                        showAdCallBack(0,"onRewardVerify");
                    }
                }
        );
        //展示视频
        mRewardVideoAd.showRewardVideoAd(czontext, config);
    }

    /**
     * Does nothing, because this adapter shows no banner views.
     */
    @Override
    public void removeBannerView(ViewGroup container){
    }
    @Override
    public void showBannerView(Activity activity, ViewGroup container,String postid){
        // Banners are not offered by this adapter, so after the superclass call it only reports -1
        // "not support".
        super.showBannerView(activity,container,postid);

        showAdCallBack(-1,"not support");
        return ;
    }

    @Override
    public void showSplashAd(Activity activity,ViewGroup container){
        super.showSplashAd(activity,container);
        // Failure uses code -1 when no splash ad was loaded or the last one has already been used.
        if(mSplashAd == null){
            showAdCallBack(-1,"splash is null");
            return;
        }

        KsSplashScreenAd.SplashScreenAdInteractionListener splashAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showAdCallBack(2,"splash onAdClicked");
            }

            @Override
            public void onAdShowError(int code, String msg) {
                // The field is cleared on show error, show end and skip, so a loaded splash is
                // used once. Later show calls report "splash is null" until a new load succeeds.
                mSplashAd = null;
                showAdCallBack(1,"splash showerror:" + code + " msg:" + msg);
            }

            @Override
            public void onAdShowStart() {
                showAdCallBack(2,"splash onAdShowStart");
            }

            @Override
            public void onAdShowEnd() {
                mSplashAd = null;
                showAdCallBack(2,"splash onAdShowEnd");
            }

            @Override
            public void onSkippedAd() {
                mSplashAd = null;
                showAdCallBack(2,"splash onSkippedAd");
            }
        };

        // 获取广告view，并添加至ViewGroup中
        View mSplashView = mSplashAd.getView(activity, splashAdInteractionListener);
        // MATCH_PARENT makes the splash view fill the container it is added to.
        mSplashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The view is added alongside any existing children of container.
        container.addView(mSplashView);

    }

    @Override
    public void showSplashAd(FragmentActivity activity, ViewGroup container){
        // Same flow as the Activity overload, but the splash is placed as a Fragment instead of a
        // View.
        super.showSplashAd(activity,container);
        // Failure uses code -1, as in the Activity overload.
        if(mSplashAd == null){
            showAdCallBack(-1,"splash is null");
            return;
        }

        KsSplashScreenAd.SplashScreenAdInteractionListener splashAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showAdCallBack(2,"splash onAdClicked");
            }

            @Override
            public void onAdShowError(int code, String msg) {
                // As in the Activity overload, ending, skipping or failing clears mSplashAd, so
                // the ad is shown only once.
                mSplashAd = null;
                showAdCallBack(1,"splash showerror:" + code + " msg:" + msg);
            }

            @Override
            public void onAdShowStart() {
                showAdCallBack(2,"splash onAdShowStart");
            }

            @Override
            public void onAdShowEnd() {
                mSplashAd = null;
                showAdCallBack(2,"splash onAdShowEnd");
            }

            @Override
            public void onSkippedAd() {
                mSplashAd = null;
                showAdCallBack(2,"splash onSkippedAd");
            }
        };

        // 获取广告Fragment，并放入容器中
        Fragment mSplashView = mSplashAd.getFragment(splashAdInteractionListener);
        // container must have a view id, because replace uses that id and removes any fragment
        // already in the container. commitAllowingStateLoss lets the commit run after the
        // activity's state has been saved, at the cost that the change may be lost if that state
        // is restored.
        activity.getSupportFragmentManager().beginTransaction().replace(container.getId(),mSplashView).commitAllowingStateLoss();
    }

}
