/*
 * Process-wide entry point of the SDK. A lazily created singleton holds the app, ad and channel
 * ids, the current Activity and a PluginController. It routes ad work to AdManager or to
 * XmAdsManager depending on bUseApi. setUseApi and setAvailableMode must be called before
 * initApplication, which reads both to choose the backend and the enabled ad networks.
 * initApplication also registers lifecycle callbacks that report online status and pause or resume
 * ads and plugins, but only for Activities of curAct's class, and showSuspendButton or showPlugin
 * sets curAct. destroy tears down the controller, the ad backend and the ImgDownloadManager and
 * VideoAdManager singletons.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dalteren.ad.AdManager;
import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.adbean.XMAvailableMode;
import com.valdanor.xmads.inter.XMGetInfoCallback;
import com.valdanor.xmads.utils.Util;

public class YunBaoSdk {
    public String TAG = "YunBaoSdk";
    public static final String SDK_VERSION = "1.2.3";

    /**
     * Set by showSuspendButton and showPlugin and cleared by destroy. While it is null, the
     * lifecycle callbacks do nothing.
     */
    public Activity curAct;
    public String sUserId;
    public String sAppId;
    public String sAdAppId;
    public String sChannelId;
    /**
     * When null, every network is enabled. Otherwise only the tags csj, gdt, ks and fs switch
     * their network on, and any other string is ignored.
     */
    public String[] availableModes;
    /**
     * True sends ad calls to AdManager, and false, the default, sends them to XmAdsManager.
     * initApplication, initActivity, destroy and the lifecycle callbacks all read it, so it should
     * be set before initApplication and left unchanged.
     */
    public boolean bUseApi = false;

    public PluginController pluginController;

    public static YunBaoSdk _instance;

    public String getUserId() {
        return sUserId;
    }

    public String getAppId() {
        return sAppId;
    }

    public String getAdAppId() {
        return sAdAppId;
    }

    public String getChannelId() {
        return sChannelId;
    }

    public Activity getCurAct() {
        return this.curAct;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. destroy does
     * not reset _instance, so later calls get the same object with its ids still set.
     */
    public static YunBaoSdk getInstance() {
        if (_instance == null) {
            _instance = new YunBaoSdk();
        }

        return _instance;
    }

    /**
     * 释放YunBaoSdk资源
     */
    public void destroy() {
        Logger.log(true, TAG, "destroy YunBaoSDK");

        if (pluginController != null) {
            pluginController.destroy();
            pluginController = null;
        }

        // XmAdsManager needs an Activity for onDestroy, so it is told only when curAct is known.
        if (bUseApi) {
            AdManager.getInstance().destroy();
        } else {
            if (curAct != null) {
                XmAdsManager.getInstance().onDestroy(curAct);
            }
        }

        // curAct has not been cleared yet and is passed to getInstance here. The downloader's
        // context is cleared before its static instance is dropped.
        ImgDownloadManager.getInstance(curAct).context = null;
        ImgDownloadManager.instance = null;

        VideoAdManager videoAdManager = VideoAdManager.getInstance();
        videoAdManager.activity = null;
        videoAdManager.listener = null;
        videoAdManager.callback = null;
        // Queued messages with code 1000 are removed before the manager's fields are cleared and
        // its static instance is dropped.
        videoAdManager.handler.removeMessages(1000);
        videoAdManager.adInfo = null;
        VideoAdManager.instance = null;

        curAct = null;
    }

    /**
     * 关闭当前激活的插件的界面
     */
    public boolean closeCurPlugin() {
        // Creates a controller on demand so the call never meets a null controller, and returns
        // handleBack's result unchanged.
        if (pluginController == null) {
            pluginController = new PluginController();
        }

        return pluginController.handleBack();
    }

    /**
     * 设置是否使用AdManager接口对接广告
     * @param use
     */
    public void setUseApi(boolean use) {
        bUseApi = use;
    }

    public boolean isUseApi() {
        return bUseApi;
    }

    /**
     * 设置支持的广告SDK，默认全部支持，如穿山甲和广点通填穿山甲和广点通对应的标记
     * @param mode
     */
    public  void setAvailableMode(String[] mode)
    {
        availableModes = mode;
    }

    /**
     * 初始化提现、互推、签到的环境
     * @param context
     * @param userId 用户id，为null时使用DeviceUtil.getDeviceId的结果作为用户id
     */
    public void initSetting(Context context, String userId) {
        // sUserId is set only here, so the show methods report online status with a null user id
        // unless initSetting ran first.
        if (userId == null) {
            sUserId = DeviceUtil.getDeviceId(context);
        } else {
            sUserId = userId;
        }

        if (pluginController == null) {
            pluginController = new PluginController();
        }

        pluginController.loadConfig(context);
    }

    /**
     * 初始化SDK所需要依赖的信息
     * @param context
     * @param appId 芸宝的app id
     * @param adAppId 广告sdk的app id
     * @param channelId 各个渠道的id
     */
    public void initApplication(Application context, String appId, String adAppId, String channelId) {
        String processName = Util.getCurrentProcessName(context);
        String packageName = context.getPackageName();
        // A process whose name differs from the package name returns here. In that process the ids
        // stay unset, and no ad init, lifecycle registration or init_sdk log happens.
        if (!processName.equals(packageName)) {//判断不等于默认进程名称
            return;
        }

        Logger.log(true, TAG, "initApplication  " + appId + " : " + adAppId + " : " + channelId);
        Logger.log(true, TAG, "packageName: " + context.getPackageName());

        sAppId = appId;
        sChannelId = channelId;
        sAdAppId = adAppId;

        if (pluginController == null) {
            pluginController = new PluginController();
        }

        if (bUseApi) {
            AdManager am = AdManager.getInstance();
            am.initApplication(context, adAppId);
        } else {
            XmAdsManager.getInstance().setDebug(false);//是否开启调试
            boolean bCSJ = false;
            boolean bGDT = false;
            boolean bKS = false;
            boolean bFS = false;
            // For example, {"csj","ks"} enables only CSJ and KS. Unknown tags are logged and
            // ignored, and an empty array enables no network.
            if (availableModes != null) {
                for (int i = 0; i < availableModes.length; i++) {
                    Logger.log(true, TAG, "availableMode " + availableModes[i]);
                    if (availableModes[i].equals("csj")) {
                        bCSJ = true;
                    } else if (availableModes[i].equals("gdt")) {
                        bGDT = true;
                    } else if (availableModes[i].equals("ks")) {
                        bKS = true;
                    }
                    else if(availableModes[i].equals("fs"))
                    {
                        bFS = true;
                    }
                }
            } else {
                Logger.log(true, TAG, "availableModes is null");
                bCSJ = true;
                bGDT = true;
                bKS = true;
                bFS = true;
            }

            // The constructor takes the flags in the order KS, CSJ, GDT, FS, which differs from
            // the order they are declared above.
            XMAvailableMode mode = new XMAvailableMode(bKS, bCSJ, bGDT, bFS);
            XmAdsManager.getInstance().initApplication(context, adAppId, AppConfigTools.getAppName(context), mode, new XMGetInfoCallback() {
                @Override
                public void callResult(int i, String s) {
                    Logger.log(true, TAG, "xmSdk : initApplication : " + i + ", " + s);
                }
            });
        }

        // 获取应用生命周期回调，用于设置在线时长
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String name = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String name = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String name = activity.getClass().getSimpleName();
                // Only Activities of the same class as curAct count, so other screens of the host
                // app leave the online status, ads and plugins untouched. Resume sends online flag
                // 1.
                if (curAct != null && activity.getClass().equals(curAct.getClass())) {
                    String userId = getUserId();
                    String appId = getAppId();
                    YunBaoUtils.setOnline(activity, userId, 1);
                    if (!bUseApi) {
                        XmAdsManager.getInstance().onResume(activity);
                    }

                    if (pluginController != null) {
                        pluginController.resume();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String name = activity.getClass().getSimpleName();
                if (curAct != null && activity.getClass().equals(curAct.getClass())) {
                    String userId = getUserId();
                    String appId = getAppId();
                    // Pause sends online flag 0, mirroring the 1 sent on resume. XmAdsManager is
                    // paused only when it is the active backend.
                    YunBaoUtils.setOnline(activity, userId, 0);
                    if (!bUseApi) {
                        XmAdsManager.getInstance().onPause(activity);
                    }

                    if (pluginController != null) {
                        pluginController.pause();
                    }

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String name = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                String name = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String name = activity.getClass().getSimpleName();
            }
        });

        YunBaoUtils.logPoint(context, "init_sdk", null);
    }

    /**
     * 初始化Activity
     * @param act
     */
    public void initActivity(Activity act) {
        // Only the XmAdsManager backend gets per-Activity init. With bUseApi true this method does
        // nothing, so bUseApi has to be set before it is called.
        if (!bUseApi) {
            XmAdsManager.getInstance().initActivity(act, new XMGetInfoCallback() {
                @Override
                public void callResult(int i, String s) {
                    Logger.log(true, TAG, "xmSdk : initActivity : " + i + ", " + s);
                }
            });
        }
    }

    /**
     * 显示推荐的悬浮按钮
     * @param act 当前展示的用来依附的Activity
     * @param x 悬浮按钮的x坐标
     * @param y 悬浮按钮的y坐标
     */
    public void showSuspendButton(Activity act, int x, int y)
    {
        // Replacing curAct first switches lifecycle matching to this Activity's class before the
        // controller receives it. The setOnline call below then marks the user online immediately.
        curAct = act;

        if (pluginController == null) {
            pluginController = new PluginController();
        }

        pluginController.setActivity(curAct);
        pluginController.showSuspendButton(x, y, "attach");

        String userId = getUserId();
        String appId = getAppId();
        YunBaoUtils.setOnline(curAct, userId, 1);
    }

    /**
     * 显示插件
     * @param act 当前展示的用来依附的Activity
     * @param id 插件id
     */
    public void showPlugin(Activity act, int id)
    {
        // Follows the same order as showSuspendButton: store the Activity, hand it to the
        // controller, show, then report online with flag 1.
        curAct = act;

        if (pluginController == null) {
            pluginController = new PluginController();
        }

        pluginController.setActivity(curAct);
        pluginController.showPlugin(id);

        String userId = getUserId();
        String appId = getAppId();
        YunBaoUtils.setOnline(curAct, userId, 1);
    }

    /**
     * 设置OnTicketCheckListener
     * @param listener
     */
    public void setOnTicketCheckListener(OnTicketCheckListener listener) {
        // Both listener setters create the controller on demand, so listeners can be registered
        // before any show call.
        if (pluginController == null) {
            pluginController = new PluginController();
        }

        pluginController.setOnTicketCheckListener(listener);
    }

    /**
     * 设置OnPluginListener
     * @param listener
     */
    public void setOnPluginListener(OnPluginListener listener) {
        if (pluginController == null) {
            pluginController = new PluginController();
        }

        pluginController.setOnPluginListener(listener);
    }

    /**
     * 隐藏悬浮按钮
     */
    public void dismissSuspendButton()
    {
        Logger.log(true, TAG, "dismissSuspendButton");
        // Does nothing if no controller exists yet, unlike the show and listener methods, which
        // create one.
        if (pluginController != null) {
            pluginController.dismiss();
        }
    }
}
