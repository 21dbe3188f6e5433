/*
 * Drives the plug-in SDK under Robolectric against a StubServer started fresh for each test, with
 * the SDK's static instances reset in setUp. Most tests go through startSdk, which initializes the
 * SDK in the order it needs and logs each listener callback as a short string in seen for later
 * assertions. Pages are driven through the JsInterfaceManager bridge as a page's script would call
 * it. Results are read back from the WebView's last loaded URL, the callback log and the request
 * records kept by YunBaoRoutes. waitFor polls, advancing the main looper, until background work
 * has landed.
 */
package com.dalteren.yunbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belvenor.lightgame.App;
import com.belvenor.lightgame.R;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.main.MainActivity;
import com.belvenor.lightgame.net.ApiClient;
import com.belvenor.lightgame.utils.ActivityStack;
import com.belvenor.lightgame.utils.JsonUtils;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;
import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.Reward;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.YunBaoRoutes;

/** Y jobs: plug-in SDK set-up, plug-in page with its JS bridge, rewarded video, tickets, reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YunBaoTest {
    /**
     * Restarted for every test; its base URL goes into the lightgame.server property, which setUp
     * sets and tearDown clears.
     */
    private StubServer server;
    private Activity activity;
    /**
     * Callback log filled by startSdk's listeners, e.g. "enter 13" when plug-in 13 opens; tests
     * assert on its entries.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Last reward passed to onGetAdReward; it stays null until a rewarded video pays, which is
     * what the first test waits for.
     */
    private Reward adReward;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lightgame.server", server.baseUrl());
        // Clearing these static instances makes the accessors build new objects in each test
        // instead of reusing ones from an earlier test.
        YunBaoSdk._instance = null;
        VideoAdManager.instance = null;
        ImgDownloadManager.instance = null;
        // The orientation cache is set back to -1 as well, since the first test checks the
        // orientation this test's config gives.
        AppConfigTools.cachedOrientation = -1;
        // A plain Activity taken through create, start and resume; it is the host handed to the
        // SDK.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("lightgame.server");
        server.stop();
    }

    /**
     * Polls up to 6000 times. Each round advances the main looper's clock by 100 ms, running what
     * was posted there, then sleeps 20 ms so background threads such as HTTP calls can progress.
     * That is at most 600 s of looper time and about 120 s of real sleep, and the final assertTrue
     * fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Initializes in order: the application with its app id, then the activity, then both
     * listeners, then initSetting with a user id, which starts the config load. It returns only
     * once the controller reports loaded and no load is in flight.
     */
    private PluginController startSdk() throws InterruptedException {
        YunBaoSdk sdk = YunBaoSdk.getInstance();
        sdk.initApplication(RuntimeEnvironment.getApplication(), "app1", "90001", "ch1");
        sdk.initActivity(activity);
        sdk.setOnPluginListener(new OnPluginListener() {
            public void onGetAdReward(Reward reward, int pluginType) { adReward = reward; seen.add("adReward " + pluginType); }
            public void onGetReward(Reward reward, int pluginType) { seen.add("reward " + reward.getNum()); }
            public void onCancelReward(Reward reward, int pluginType) { seen.add("cancel"); }
            public void onEnterGame(int pluginType) { seen.add("enter " + pluginType); }
            public void onExitGame(int pluginType) { seen.add("exit " + pluginType); }
        });
        sdk.setOnTicketCheckListener(new OnTicketCheckListener() {
            public void checkReceipt(int pluginType, String order, String id, int num) { seen.add("receipt " + order + " " + num); }
            // Answers 7 for any item and amount, so the first test expects num 7 in the page's
            // reply whatever amount it asked for.
            public int canAfford(String id, int num) { return 7; }
        });
        sdk.initSetting(activity, "u1");
        PluginController controller = sdk.pluginController;
        // The controller is copied into a local because the lambda needs an effectively final
        // variable.
        waitFor(() -> controller.loaded && !controller.loading);
        return controller;
    }

    @Test
    public void pluginPageOpensAndPaysRewardedVideo() throws Exception {
        PluginController controller = startSdk();
        // The server's config yields four plug-in configs; the floating button test relies on the
        // same count for its menu.
        assertEquals(4, controller.webViewConfigs.size());
        assertFalse("server says vertical=1: portrait", AppConfigTools.isLandscape(activity));

        // the platform reports the preloaded page loaded: shown, it is resumed, not loaded again
        JSONObject preload = controller.webViewConfigs.get(0);
        WebView preloaded = (WebView) preload.opt("webView");
        shadowOf(preloaded).getWebViewClient().onPageFinished(preloaded, preload.optString("url"));
        YunBaoSdk.getInstance().showPlugin(activity, 13);
        // Opening the page also starts a video ad load. Once the load reaches LOADED, the page's
        // options, the resume call and the onEnterGame callback are all in place.
        waitFor(() -> VideoAdManager.getInstance().state == VideoAdManager.AdState.AD_STATE_LOADED);
        assertTrue(controller.dialogView.options.getBoolean("success"));
        assertTrue(shadowOf(preloaded).getLastLoadedUrl().contains("resume"));
        assertTrue(seen.contains("enter 13"));
        String page = controller.dialogView.pageUrl;
        // The page URL is the server base, then the plug-in host path with the plug-in type 13,
        // then a query string with encryption=1 last.
        assertTrue(page, page.startsWith(server.baseUrl() + "plugin-host.example/h5/13/index.html?")
                && page.endsWith("&encryption=1"));

        JsInterfaceManager bridge = controller.dialogView.jsInterfaceManager;
        // Called as the page's script would call it: plug-in 13 asks for a rewarded video worth
        // 10, and the reward reaches onGetAdReward with num 10.
        bridge.playVideoAd("{\"id\":\"13\",\"type\":3,\"num\":10}");
        waitFor(() -> adReward != null);
        assertEquals(10, adReward.getNum());
        assertTrue(seen.contains("adReward 13"));

        // The bridge replies by loading a javascript URL. \x22 is the JS escape for a double
        // quote, so the check finds "num":7 from the listener's fixed answer, not the 3 asked for.
        bridge.canAfford("{\"id\":\"gift\",\"num\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(controller.dialogView.webView).getLastLoadedUrl();
        assertTrue(js, js.contains("canAfford") && js.contains("\\x22num\\x22:7"));
        bridge.checkReceipt("{\"order\":\"o1\",\"id\":\"gift\",\"num\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.contains("receipt o1 3"));

        // Server records keyed by the SDK's device id. The config is fetched exactly once although
        // the page opened and an ad played. The three reported events arrive in the background,
        // hence the waits.
        YunBaoRoutes state = YunBaoRoutes.of(server);
        String deviceId = DeviceUtil.getDeviceId(activity);
        assertEquals(Integer.valueOf(1), state.configLoads.get(deviceId));
        waitFor(() -> state.events.getOrDefault(deviceId, List.of()).containsAll(List.of("init_sdk", "enter_plugin", "play_video")));
        // Online time for user u1 is reported later; the first slot of its record must become
        // non-zero.
        waitFor(() -> state.online.containsKey("u1") && state.online.get("u1")[0] != 0);
    }

    /**
     * Uses the app's own wiring instead of startSdk: a session, a device login and ActivityStack
     * bring up the SDK. ActivityStack's verify-reward listener then counts each payout the app's
     * server confirms.
     */
    @Test
    public void appOpensPluginThroughActivityStack() throws Exception {
        // the app's start: a session key, then a device login
        AppState.INSTANCE.clear();
        JsonUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.setAppVersion("yunbao-device");
        // The init call's key is handed to parseEncodedParam for the later calls; blockingFirst
        // waits for the call's first emission.
        AppState.INSTANCE.parseEncodedParam(ApiClient.Instance.getInstance().commonService().init(ParamsUtils.INSTANCE.getInitBody()).blockingFirst().getData().getKey());
        JSONObject login = new JSONObject(ApiClient.Instance.getInstance().mineService().deviceLogin(ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst().string());
        // The login token is stored so the calls that follow are made as this device's user.
        SharedPrefUtils.instance.putToken(login.getJSONObject("data").getString("token"));
        ActivityStack.INSTANCE.init(RuntimeEnvironment.getApplication());
        ActivityStack.INSTANCE.push(activity);
        // User id 42 is set between the push and the remove; after this sequence the SDK's
        // controller exists, and the online report later appears under "42".
        AppState.INSTANCE.setUserId(42);
        ActivityStack.INSTANCE.remove(activity);
        PluginController controller = YunBaoSdk.getInstance().pluginController;
        waitFor(() -> controller.loaded && !controller.loading);
        // A one-element array lets the lambda count calls, since a captured local must stay
        // effectively final.
        int[] verified = {0};
        ActivityStack.INSTANCE.setVerifyRewardListener(() -> verified[0]++);

        // Opens plug-in 16 through ActivityStack rather than the SDK; the page URL must then
        // contain its /h5/16/ path.
        ActivityStack.INSTANCE.launch(activity, 16);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.dialogView.pageUrl.contains("/h5/16/"));
        JsInterfaceManager bridge = controller.dialogView.jsInterfaceManager;
        // each order is checked by the app's server and paid once; the balances then refresh
        bridge.getReward("{\"id\":\"16\",\"type\":1,\"num\":5,\"order\":\"o1\"}");
        waitFor(() -> verified[0] == 1);
        bridge.checkReceipt("{\"order\":\"o2\",\"id\":\"gift\",\"num\":2}");
        waitFor(() -> verified[0] == 2);
        bridge.getReward("{\"id\":\"16\",\"type\":1,\"num\":5,\"order\":\"o1\"}");
        waitFor(() -> verified[0] == 3);
        assertEquals(7, AppState.INSTANCE.getCoinAmount());
        // Asking for 8 against a balance of 7 makes the reply carry num 0.
        bridge.canAfford("{\"id\":\"gift\",\"num\":8}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.dialogView.webView).getLastLoadedUrl().contains("\\x22num\\x22:0"));
        waitFor(() -> YunBaoRoutes.of(server).online.containsKey("42"));

        // Clearing the stack also drops the SDK's controller.
        ActivityStack.INSTANCE.clear();
        assertEquals(null, YunBaoSdk.getInstance().pluginController);
    }

    /** Y3: the back key with a plug-in page open (welfare tab, 幸运转盘) closes the page, and the app stays. */
    @Test
    @Config(application = App.class)
    public void backKeyClosesThePluginPageAndStaysInTheApp() throws Exception {
        // frames only as the clock moves: the main screen's endless animation would keep the looper busy
        ShadowChoreographer.setPaused(true);
        // a fresh install: no session or login kept from an earlier class's server
        AppState.INSTANCE.clear();
        // Empty session id and tokens, so MainActivity starts as on a fresh install and logs in
        // against this test's server.
        AppState.INSTANCE.setSSessionId("");
        SharedPrefUtils.instance.putToken("");
        SharedPrefUtils.instance.putRefreshToken("");
        ActivityStack.INSTANCE.init(RuntimeEnvironment.getApplication()); // as App's start did, before setUp's fresh SDK
        // The permissions are granted up front, so no permission request is pending while
        // MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's start brings up the SDK; the welfare tab is only clicked after the
        // controller has loaded.
        waitFor(() -> YunBaoSdk.getInstance().pluginController != null && YunBaoSdk.getInstance().pluginController.loaded);
        main.findViewById(R.id.ll_main_welfare).performClick();
        // The tab's content appears after the click. The wheel image is looked up again on each
        // poll because it may not exist yet, and it must be laid out before it is clicked.
        waitFor(() -> main.findViewById(R.id.iv_welfare_luck_wheel) != null && main.findViewById(R.id.iv_welfare_luck_wheel).isLaidOut());
        main.findViewById(R.id.iv_welfare_luck_wheel).performClick();
        PluginController controller = YunBaoSdk.getInstance().pluginController;
        waitFor(() -> controller.dialogView != null && controller.dialogView.containerLayout != null);
        // The toast count before the back key; a quit prompt would add one.
        int toasts = ShadowToast.shownToastCount();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> controller.dialogView == null);
        // The activity is not finishing and no toast was added, so the back key reached only the
        // plug-in page.
        assertFalse(main.isFinishing());
        assertEquals("no quit tip", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void floatingButtonListsPluginsAndOpensOne() throws Exception {
        PluginController controller = startSdk();
        // Shows the floating button with 20 and 300. The view is built on the main looper, hence
        // the wait until its button is laid out.
        YunBaoSdk.getInstance().showSuspendButton(activity, 20, 300);
        waitFor(() -> controller.pluginView != null && controller.pluginView.button != null && controller.pluginView.button.isLaidOut());
        ListPluginView ball = (ListPluginView) controller.pluginView;
        // A click opens the menu, with one entry per plug-in config: four here.
        ball.button.performClick();
        assertEquals(4, ball.menu.getChildCount());
        waitFor(() -> ball.menu.getChildAt(1).isLaidOut());
        // Entry 1 opens plug-in 16. That reports onEnterGame and hides the button while the page
        // is open, and closeCurPlugin returns true because a plug-in is open.
        ball.menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.contains("enter 16"));
        assertEquals(android.view.View.GONE, ball.button.getVisibility());
        assertTrue(YunBaoSdk.getInstance().closeCurPlugin());
    }

    @Test
    public void closeFromPageLeavesIt() throws Exception {
        PluginController controller = startSdk();
        YunBaoSdk.getInstance().showPlugin(activity, 5);
        shadowOf(Looper.getMainLooper()).idle();
        // The page's own close call. onExitGame reports type 5, the controller drops its dialog,
        // and with nothing open closeCurPlugin returns false.
        controller.dialogView.jsInterfaceManager.closeWebView("");
        waitFor(() -> seen.contains("exit 5"));
        assertEquals(null, controller.dialogView);
        assertFalse(YunBaoSdk.getInstance().closeCurPlugin());
    }

    @Test
    public void pageErrorShowsErrorPageThenLocalPage() throws Exception {
        PluginController controller = startSdk();
        YunBaoSdk.getInstance().showPlugin(activity, 8);
        shadowOf(Looper.getMainLooper()).idle();
        PluginWebViewController page = controller.dialogView;
        WebView view = page.webView;
        // The first error loads the plug-in's own 404 page under its /h5/8/ path; the second loads
        // the bundled asset page. The options end with success false, and optBoolean's default of
        // true means a missing key would fail the check too.
        PluginWebViewController.handleWebError(page, view);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/h5/8/404.html"));
        PluginWebViewController.handleWebError(page, view);
        assertEquals("file:///android_asset/html/index.html", shadowOf(view).getLastLoadedUrl());
        assertFalse(page.options.optBoolean("success", true));
    }

    @Test
    public void configErrorLeavesNothingLoaded() throws Exception {
        // initApplication is skipped here, so the SDK has no app id. The config request is refused
        // and the controller ends not loaded, while its container is still created.
        YunBaoSdk sdk = YunBaoSdk.getInstance();
        sdk.initSetting(activity, "u2");
        PluginController controller = sdk.pluginController;
        // The wait is only for the load to stop, since loaded never becomes true.
        waitFor(() -> !controller.loading);
        assertFalse("no appId: the server refuses the config", controller.loaded);
        assertNotNull(controller.container);
    }
}
