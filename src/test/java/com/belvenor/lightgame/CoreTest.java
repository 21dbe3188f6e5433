/*
 * Drives MainActivity end to end under Robolectric on a fixed 360×640 dp xhdpi screen, with the
 * app pointed at a StubServer through the lightgame.server property. setUp pauses the
 * Choreographer and gives the telephony service a device id. It also resets AppState, the stored
 * tokens, the agreement flag and the recommend opt-out, and empties FileProvider's cached roots.
 * Each test seeds State, starts the activity through start or startLoggedIn, clicks views, and
 * advances the main looper with idle or await. It then checks both the screen and the server's
 * records. CoreRulesTest also uses toastText to read the app's toasts.
 */
package com.belvenor.lightgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.interstitial.api.ATInterstitial;
import com.arialyy.aria.core.download.DTaskWrapper;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.listener.ISchedulers;
import com.arialyy.aria.core.scheduler.TaskSchedulers;
import com.arialyy.aria.core.task.DownloadTask;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.detail.GameDetailFragment;
import com.belvenor.lightgame.common.CommonActivity;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.home.HomeActivity;
import com.belvenor.lightgame.home.HomeFragment;
import com.belvenor.lightgame.main.MainActivity;
import com.belvenor.lightgame.mine.MineActivity;
import com.belvenor.lightgame.mine.MineFragment;
import com.belvenor.lightgame.net.ApiClient;
import com.belvenor.lightgame.net.MineService;
import com.belvenor.lightgame.red_envelope.RedEnvelopeFragment;
import com.belvenor.lightgame.share.ShareActivity;
import com.belvenor.lightgame.share.ShareFragment;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;
import com.belvenor.lightgame.view.dialog.AgreementDialog;
import com.belvenor.lightgame.view.dialog.BindRemindDialog;
import com.belvenor.lightgame.view.dialog.MultipleRecommendGameDialog;
import com.belvenor.lightgame.view.dialog.PermissionDialog;
import com.belvenor.lightgame.view.dialog.UpdateDialog;
import com.belvenor.lightgame.wechat_red_envelope.WechatRedEnvelopeFragment;
import com.belvenor.lightgame.welfare.WelfareFragment;
import com.belvenor.lightgame.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/** C jobs from the launcher: App and MainActivity against the stand-in server, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreTest {
    /**
     * The runtime permissions start(true) grants up front. The permission test passes them back as
     * denied in this same order.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private StubServer server;
    private State state;
    private Application app;
    /**
     * Kept so tests can pause and resume the activity and so fragment() can reach its fragment
     * manager.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // frames only as the clock moves: the floating envelope's endless animation would keep idle() busy
        ShadowChoreographer.setPaused(true);
        server = StubServer.start(0);
        state = State.of(server);
        System.setProperty("lightgame.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The device id that the first login sends to the server, checked against the created
        // user's device.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        // the process-wide state a fresh install starts with
        AppState.INSTANCE.clear();
        AppState.INSTANCE.setSSessionId("");
        AppState.INSTANCE.setHasFightTeam(false);
        AppState.INSTANCE.setSIsReview(false);
        SharedPrefUtils.instance.putToken("");
        SharedPrefUtils.instance.putRefreshToken("");
        SharedPrefUtils.instance.putBoolean("KEY_IS_AGREE_AGREEMENT", false);
        SharedPrefUtils.instance.clearNotShowMultipleRecommend();
        // FileProvider keeps the roots it read first, under an earlier test's storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // the audit flag and device id live in the process: later classes start in normal mode, unknown device
        AppState.INSTANCE.setSIsReview(false);
        AppState.INSTANCE.setAndroidId(null);
        SharedPrefUtils.instance.putRefreshToken("");
        System.clearProperty("lightgame.server");
        server.stop();
    }

    /** A short while: frames run only as the clock moves, and a pending frame holds back the posted work. */
    static void idle() {
        // Moves the looper clock 100 ms, which also lets paused frames run, so work posted behind
        // a pending frame gets executed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each round advances the looper clock 20 ms and sleeps 10 ms of real time. The 12000 rounds
     * therefore give up to 240 s of looper time and about 120 s of wall time before failing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 12000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private MainActivity start(boolean grant) throws Exception {
        // Permissions are granted before the activity is built, because the activity checks them
        // during setup.
        if (grant) shadowOf(app).grantPermissions(ASKED);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private MainActivity startLoggedIn() throws Exception {
        MainActivity a = start(true);
        // && binds tighter than ||, so this waits for either a logged-in user with the home
        // fragment, or audit mode with the welfare fragment.
        await(() -> AppState.INSTANCE.getUserId() != 0 && fragment(HomeFragment.class) != null || AppState.INSTANCE.isAuditMode() && fragment(WelfareFragment.class) != null);
        // Then waits for the start to show a dialog, which the tests examine or dismiss next.
        await(() -> latest() != null);
        return a;
    }

    private Fragment fragment(Class<?> cls) {
        // Fragments are looked up by the class name they are tagged with. A tab never opened
        // yields null.
        return main.get().getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private static Dialog latest() {
        // A dismissed dialog counts as none, so callers can wait for the next one.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private Intent started() {
        // Idles first so work posted by the click that started the activity has run.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void tap(int id) {
        main.get().findViewById(id).performClick();
        idle();
    }

    @Test
    public void firstStartLogsInShowsHomeAndTheBindReminder() throws Exception {
        MainActivity a = startLoggedIn();
        State.User u = state.users.values().iterator().next();
        assertEquals(1, state.users.size());
        assertEquals("imei-1", u.device);
        assertEquals(u.id, AppState.INSTANCE.getUserId());
        assertEquals(u.token, SharedPrefUtils.instance.getToken());
        // A first login records one login day on the server.
        assertEquals(1, u.loginDays);
        assertTrue(fragment(HomeFragment.class).isVisible());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_main_float_red_envelope).getVisibility());
        Dialog remind = latest();
        assertTrue(remind instanceof BindRemindDialog);
        // The bind reminder shows the reward for binding.
        assertEquals("+0.30元", ((TextView) remind.findViewById(R.id.tv_bind_remind_add_format)).getText().toString());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("version 1 is not newer", d instanceof UpdateDialog);
        // Tapping bind on the reminder must open MineActivity.
        remind.findViewById(R.id.bt_bind_remind_bind).performClick();
        assertEquals(MineActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anEmulatorIsTurnedAway() throws Exception {
        // A fingerprint of an emulator build. Per the name, the activity finishes during setup,
        // and no session ever reaches the server.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        MainActivity a = start(true);
        assertTrue(a.isFinishing());
        idle();
        assertTrue(state.sessions.isEmpty());
    }

    @Test
    public void deniedPhonePermissionBlocksUntilGrantedInSettings() throws Exception {
        MainActivity a = start(false);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Answers the RxPermissions request (code 1) with every permission denied, as the system
        // would after a refusal.
        a.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, ASKED, denied);
        idle();
        Dialog d = latest();
        assertTrue(d instanceof PermissionDialog);
        // The permission dialog cannot be cancelled, and its button leads to the app's system
        // settings page.
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.bt_permission_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        assertTrue(state.sessions.isEmpty());

        // Only the phone-state permission is granted before the activity resumes. That alone lets
        // the dialog close and the start go on to one session and login.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.pause().resume();
        assertFalse(d.isShowing());
        await(() -> AppState.INSTANCE.getUserId() != 0 && fragment(HomeFragment.class) != null);
        assertEquals(1, state.sessions.size());
    }

    @Test
    public void auditModeShowsOnlyWelfareAndTheAgreementUntilAgreed() throws Exception {
        // Channel status 1 makes the server put the app in audit mode, checked just below.
        state.channelStatus = 1;
        MainActivity a = startLoggedIn();
        assertTrue(AppState.INSTANCE.isAuditMode());
        assertTrue(fragment(WelfareFragment.class).isVisible());
        assertNull(fragment(HomeFragment.class));
        assertEquals(View.GONE, a.findViewById(R.id.ll_main_home).getVisibility());
        await(() -> latest() instanceof AgreementDialog); // a dialog of the start may still be up before it
        Dialog d = latest();
        assertTrue(d instanceof AgreementDialog);
        // Agreeing stores the flag, after which the bind reminder follows.
        d.findViewById(R.id.bt_agreement_agree).performClick();
        assertTrue(SharedPrefUtils.instance.isAgreeAgreement());
        await(() -> latest() instanceof BindRemindDialog);
    }

    @Test
    public void agreementPageOpensInTheWebScreen() throws Exception {
        state.channelStatus = 1;
        startLoggedIn();
        await(() -> latest() instanceof AgreementDialog);
        // The cancel button of the agreement dialog opens the agreement page in CommonActivity.
        latest().findViewById(R.id.bt_agreement_cancel).performClick();
        Intent web = started();
        assertEquals(CommonActivity.class.getName(), web.getComponent().getClassName());
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, web).setup().get();
        idle();
        WebView view = page.findViewById(R.id.webView);
        // The page loads the agreement URL with "?type=app" appended, with JavaScript enabled.
        assertEquals(app.getString(R.string.agreement_url) + "?type=app", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void boundMobileSeesRecommendedGamesThatOpenTheGameBox() throws Exception {
        // Seeds the device's user with a mobile number before the start. A bound account then gets
        // the three-game recommend dialog instead of the bind reminder.
        state.login("imei-1").mobile = "13800000000";
        startLoggedIn();
        await(() -> latest() instanceof MultipleRecommendGameDialog);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof BindRemindDialog);
        Dialog d = latest();
        RecyclerView games = d.findViewById(R.id.rv_recommend_game);
        assertEquals(3, games.getAdapter().getItemCount());
        // Waits for the list to lay out its three rows before reading and tapping the first.
        await(() -> games.getChildCount() == 3);
        String name = ((TextView) games.getChildAt(0).findViewById(R.id.tv_multiple_recommend_name)).getText().toString();
        games.getChildAt(0).performClick();
        Intent box = started();
        assertEquals(GameActivity.class.getName(), box.getComponent().getClassName());
        // the box opens the detail of the game tapped
        GameActivity detail = Robolectric.buildActivity(GameActivity.class, box).setup().get();
        // The box loads the game's award asynchronously, so the test waits for the detail fragment
        // and its award before comparing names.
        await(() -> detail.currentFragment instanceof GameDetailFragment && ((GameDetailFragment) detail.currentFragment).award != null);
        assertEquals(name, ((GameDetailFragment) detail.currentFragment).award.getAwardName());
        // The opt-out is stored in SharedPrefUtils, which setUp clears for the next test.
        d.findViewById(R.id.tv_do_not_show_again).performClick();
        assertTrue(SharedPrefUtils.instance.isNotShowMultipleRecommend());
    }

    @Test
    public void newerVersionGetsAForcedUpdateDialog() throws Exception {
        // A newer, forced version makes the update dialog non-cancelable.
        state.latestVersion = "99";
        state.forceUpdate = true;
        // as on a device, the public directories lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        startLoggedIn();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        UpdateDialog update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateDialog) update = (UpdateDialog) d;
        assertFalse(shadowOf(update).isCancelable());
        // The two description lines become two rows in the update list.
        assertEquals(2, ((RecyclerView) update.findViewById(R.id.rv_update)).getAdapter().getItemCount());
        // The browser link starts an ACTION_VIEW intent.
        update.findViewById(R.id.tv_jump_to_browser).performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        // install: the system download goes to Downloads; when it completes, the installer opens on the file
        PackageInfo downloads = new PackageInfo(); // the system's download provider
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        update.findViewById(R.id.bt_click_install).performClick();
        idle();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The test expects the system download to target LightGameBox.apk in the public Downloads
        // directory.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LightGameBox.apk");
        assertEquals(apk, new File(shadowOf(request).getDestination().getPath()));
        // Writes 16 bytes at the destination so the file exists when the completion broadcast is
        // handled.
        Files.write(apk.toPath(), new byte[16]);
        // Marks the request successful before broadcasting completion, so the app's receiver sees
        // a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent install = awaitStarted(Intent.ACTION_VIEW);
        // The installer gets a content URI under the installprovider authority rather than a file
        // path.
        assertEquals("content://com.belvenor.lightgame.installprovider/download/LightGameBox.apk", install.getData().toString());
    }

    /** C11: Aria's report of a finished download reaches MainActivity, which opens the installer on the file. */
    @Test
    public void finishedAriaDownloadOpensTheInstaller() throws Exception {
        startLoggedIn();
        // An APK under LightGame/APK in external storage, the folder the expected URI below maps
        // to.
        File apk = new File(Environment.getExternalStorageDirectory(), "LightGame/APK/game.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[16]);
        // the task as Aria's loader hands it to the scheduler when done (HomeTest runs the app's own downloads to it)
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(server.baseUrl() + "h5.gamebox.example/apk/game.apk");
        entity.setFilePath(apk.getPath());
        DownloadTask task = new DownloadTask.Builder(new DTaskWrapper(entity)).setOutHandler(TaskSchedulers.getInstance()).build();
        // Hands the COMPLETE message straight to Aria's TaskSchedulers singleton, which passes the
        // finished task on to MainActivity.
        TaskSchedulers.getInstance().handleMessage(Message.obtain(null, ISchedulers.COMPLETE, task));
        Intent install = awaitStarted(Intent.ACTION_VIEW);
        assertEquals("content://com.belvenor.lightgame.installprovider/apk/game.apk", install.getData().toString());
        // a game box download ends under MainActivity too: the box installs its own, and MainActivity,
        // whose provider doesn't share the box's folder, leaves it without throwing
        File boxApk = new File(app.getExternalFilesDir(null), "apk/box.apk");
        boxApk.getParentFile().mkdirs();
        Files.write(boxApk.toPath(), new byte[16]);
        entity.setFilePath(boxApk.getPath());
        task = new DownloadTask.Builder(new DTaskWrapper(entity)).setOutHandler(TaskSchedulers.getInstance()).build();
        // Nothing is asserted for the box's file: the test passes as long as handling it does not
        // throw.
        TaskSchedulers.getInstance().handleMessage(Message.obtain(null, ISchedulers.COMPLETE, task));
    }

    /** C20 and M15: WeChat's auth answer binds the account; the mine tab shows it and the withdrawal goes through. */
    @Test
    public void weChatAnswerBindsAndTheWithdrawalGoesThrough() throws Exception {
        // The user is created before start, with a bound mobile and 100 cash, so the withdrawal
        // can take money from it.
        State.User u = state.login("imei-1");
        u.mobile = "13800000000";
        u.cash = 100;
        startLoggedIn();
        // the intent the WeChat app sends back to <package>.wxapi.WXEntryActivity
        Bundle answer = new Bundle();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        resp.toBundle(answer);
        // The WeChat SDK reads the sender's package name from this context, so the message appears
        // to come from WeChat.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = answer;
        args.launchMode = 0; // started directly, not through a PendingIntent
        MMessageActV2.send(weChat, args);
        // Takes the intent the SDK started and adds the token extra before building
        // WXEntryActivity from it.
        Intent wx = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // WXEntryActivity finishes as soon as it has passed the code on.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get().isFinishing());
        // The bind completes on the server, which sets the WeChat name that the mine tab and
        // withdraw screen must then show.
        await(() -> !u.wechatName.isEmpty());
        tap(R.id.ll_main_mine);
        await(() -> u.wechatName.equals(((TextView) main.get().findViewById(R.id.tv_mine_wechat)).getText().toString()));
        tap(R.id.tv_mine_rmb_withdraw);
        MineActivity withdraw = Robolectric.buildActivity(MineActivity.class, started()).setup().get();
        await(() -> u.wechatName.equals(((TextView) withdraw.findViewById(R.id.tv_withdraw_wechat_name)).getText().toString()));
        withdraw.findViewById(R.id.bt_withdraw_now).performClick();
        // The withdrawal takes cash from 100 down to 70.
        await(() -> u.cash == 70);
    }

    /** H1: the home dashboard shows today's cash and a ticker of the recent withdrawals. */
    @Test
    public void homeShowsTodaysCashAndTheWithdrawalTicker() throws Exception {
        State.User u = state.login("imei-1");
        u.mobile = "13800000000";
        u.wechatName = "微信用户";
        // 10000 coins, which the first call below converts into 1 yuan of cash.
        u.coins = 10000;
        startLoggedIn();
        String token = SharedPrefUtils.instance.getToken();
        MineService mine = ApiClient.Instance.getInstance().mineService();
        mine.withdraw(2, token, ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst(); // 10000 coins into 1 yuan
        mine.withdrawWechat(12, token, ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst(); // 1 yuan out to WeChat
        ((HomeFragment) fragment(HomeFragment.class)).refreshData();
        ViewGroup ticker = main.get().findViewById(R.id.mv_home);
        await(() -> ticker.getChildCount() == 1);
        // The ticker line shows the masked mobile and the withdrawn amount.
        assertEquals("138****0000成功提现1元", ((TextView) ticker.getChildAt(0)).getText().toString());
        assertEquals("今日收益 1.00元", ((TextView) main.get().findViewById(R.id.tv_home_today_rmb)).getText().toString());
    }

    /** Waits for an activity started with this action, passing over others started meanwhile. */
    private Intent awaitStarted(String action) throws InterruptedException {
        // One-element array so the lambda can keep the match.
        Intent[] got = new Intent[1];
        await(() -> {
            // Drains the queued started intents until one has the wanted action. Non-matching
            // intents are dropped.
            for (Intent i; got[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) if (action.equals(i.getAction())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        startLoggedIn();
        // The start's dialog is dismissed so the taps reach the tab bar.
        latest().dismiss();
        // tabs and screens are parallel arrays: tapping tabs[i] must show screens[i].
        int[] tabs = {R.id.ll_main_mine, R.id.ll_main_welfare, R.id.ll_main_share, R.id.ll_main_red_envelope, R.id.iv_main_wechat_red_envelope, R.id.ll_main_home};
        Class<?>[] screens = {MineFragment.class, WelfareFragment.class, ShareFragment.class, RedEnvelopeFragment.class, WechatRedEnvelopeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(tabs[i]);
            // Only the screens opened so far are checked, since later tabs have no fragment yet.
            // The last tapped must be visible and each earlier one hidden.
            for (int j = 0; j <= i; j++) assertEquals(screens[j].getSimpleName(), i == j, fragment(screens[j]).isVisible());
        }
        // The earn tab starts the game box's GameActivity, and the video tab starts HomeActivity
        // with the VIDEO_EARN flag.
        tap(R.id.ll_main_earn);
        assertEquals(GameActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.iv_main_video_earn);
        Intent video = started();
        assertEquals(HomeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(HomeActivity.VIDEO_EARN, video.getIntExtra(HomeActivity.FLAG, 0));
    }

    @Test
    public void floatingEnvelopeOpensTheTeamScreenAndClosesOnTheSecondTap() throws Exception {
        MainActivity a = startLoggedIn();
        // With no fight team, the floating envelope opens the team screen.
        tap(R.id.iv_main_float_red_envelope);
        assertEquals(ShareActivity.TEAM, started().getIntExtra(ShareActivity.FLAG, 0));
        // Once a team exists, the first tap on close opens the team detail instead of closing.
        AppState.INSTANCE.setHasFightTeam(true);
        tap(R.id.iv_main_float_close);
        assertEquals(ShareActivity.TEAM_DETAIL, started().getIntExtra(ShareActivity.FLAG, 0));
        // The second tap on close starts nothing and hides the floating envelope.
        tap(R.id.iv_main_float_close);
        assertNull(started());
        assertEquals(View.GONE, a.findViewById(R.id.ll_main_float_red_envelope).getVisibility());
    }

    @Test
    public void interstitialShowsAMinuteAfterStartOrOnReturnWhenPaused() throws Exception {
        MainActivity a = startLoggedIn();
        // The interstitial is a private field, read by reflection to check whether it has been
        // shown.
        Field f = MainActivity.class.getDeclaredField("mInterstitialAd");
        f.setAccessible(true);
        ATInterstitial ad = (ATInterstitial) f.get(a);
        assertTrue(ad.isAdReady());
        main.pause();
        // 61 s of looper time passes the one-minute delay while paused, yet the ad stays ready
        // because showing is deferred.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("deferred while paused", ad.isAdReady());
        // Resuming shows the deferred ad, after which it is no longer ready.
        main.resume();
        idle();
        assertFalse(ad.isAdReady());
    }

    @Test
    public void backOnceToastsTheQuitTip() throws Exception {
        MainActivity a = startLoggedIn();
        // The first back press is consumed and only toasts the quit tip; the activity keeps
        // running.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.double_click_quit_tips), toastText());
    }

    /** The text of the app's own toast view (ToastUtils). */
    static String toastText() {
        // Returns an empty string when no toast has been shown.
        StringBuilder b = new StringBuilder();
        if (ShadowToast.getLatestToast() != null) collect(ShadowToast.getLatestToast().getView(), b);
        return b.toString();
    }

    /**
     * Walks the view tree depth-first, appending the text of each TextView in child order.
     */
    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
