/*
 * Runs the game box library end to end under Robolectric, opening it the way a host app does and
 * checking its pages against a local StubServer that each test starts and inspects. setUp starts
 * the server, points the box at it through a system property, clears the cached network clients
 * and initialises the host's utilities for one signed-in user; tearDown undoes each of these. Each
 * test opens a page through JqBox, JqBoxUtils or GameActivity, turns the resulting Intent into a
 * live GameActivity, and then polls with waitFor until the server's per-user state or the page's
 * fields show the expected result. Helpers cover starting activities, finding child fragments,
 * pressing enter on a soft keyboard, granting storage and waiting for the APK installer.
 */
package com.belvenor.boxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.EditText;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.game.home.GameHomeFragment;
import com.belvenor.boxlib.game.home.app.AppDetailFragment;
import com.belvenor.boxlib.game.home.hall.applist.AppListFragment;
import com.belvenor.boxlib.game.home.hall.commonlist.HallListFragment;
import com.belvenor.boxlib.game.home.hall.dylist.DyListFragment;
import com.belvenor.boxlib.game.home.hall.letolist.LetoListFragment;
import com.belvenor.boxlib.game.home.hall.recent.RecentFragment;
import com.belvenor.boxlib.game.home.participate.ParticipateFragment;
import com.belvenor.boxlib.game.home.participate.list.ParticipateListFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.record.WithdrawRecordFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.record.list.WithdrawRecordListFragment;
import com.belvenor.boxlib.game.home.web.WebViewFragment;
import com.belvenor.boxlib.game.home.xw.XwDetailFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvilia.task.api.TaskApi;

import do_.do_.do_.ui.dialog.WechatTipsDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import app.db.RecentGameDatabase;

import androidx.fragment.app.Fragment;

import com.belvenor.boxlib.bean.RecentGameBean;
import com.belvenor.boxlib.bean.result.ResultXwList;
import com.belvenor.boxlib.common.JqBox;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.detail.GameDetailFragment;
import com.belvenor.boxlib.game.home.detail.task.TaskListFragment;
import com.belvenor.boxlib.game.home.hall.HallFragment;
import com.belvenor.boxlib.game.home.participate.record.RewardRecordFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.WithdrawFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.bind.BindFragment;
import com.belvenor.boxlib.game.home.search.SearchFragment;
import com.belvenor.boxlib.game.home.search.result.SearchResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.config.AppConfig2;
import network.api.AdsClient;
import network.api.H5Client;
import network.api.MiniGameClient;
import network.api.RewardClient;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.utils.JqBoxUtils;
import com.belvenor.lightgame.utils.JsonUtils;
import stubserver.JqBoxRoutes;
import stubserver.StubServer;

/** J jobs: the box opened as the host app opens it (JqBox.init, then JqBox.open*), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JqBoxTest {
    /**
     * One user id for every test: it is parsed to an int for AppState, looked up as a user on the
     * server, and compared as a string with AppConfig.channel and typed as an upload voucher.
     */
    private static final String USER = "1001";
    /**
     * Started fresh in each setUp on port 0, so the system picks a free port and the base URL can
     * differ from one test to the next.
     */
    private StubServer server;
    /**
     * A plain Activity that plays the host app; the JqBox and JqBoxUtils open calls are given this
     * activity, and started() reads the Intent they queue on it.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; baseUrl() then carries the port actually bound.
        server = StubServer.start(0);
        System.setProperty("lightgame.server", server.baseUrl());
        // The four clients are static singletons; clearing them makes the next use build a client
        // that reads the lightgame.server property just set, instead of reusing one aimed at an
        // earlier test's server.
        RewardClient.instance = null;
        AdsClient.instance = null;
        H5Client.instance = null;
        MiniGameClient.instance = null;
        // Blanked so that the appId assertion in the hall test can only pass if the hall data
        // really filled it in.
        AppConfig2.appId = ""; // the offer wall's keys come with the hall data
        AppConfig2.appSecret = "";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET); // INTERNET: granted at install
        // as App does at start; the signed-in user then opens the box through JqBoxUtils
        JsonUtils.INSTANCE.init(app);
        JqBoxUtils.INSTANCE.init(app);
        // The host's signed-in user must be set before any open call, since the tests expect
        // AppConfig.channel to equal this id after opening.
        AppState.INSTANCE.setUserId(Integer.parseInt(USER));
        // setup() drives the activity through create, start and resume so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before the server stops so that nothing later in this JVM builds a client
        // against a dead address.
        System.clearProperty("lightgame.server");
        // the box's clients keep this server's address: later classes build their own
        RewardClient.instance = null;
        AdsClient.instance = null;
        H5Client.instance = null;
        MiniGameClient.instance = null;
        server.stop();
        // FileProvider keeps the roots it read; the next test's files lie under another folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Polls a condition, advancing the paused main looper and giving background threads real time
     * between checks, and fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 12000 rounds; each advances looper time by 100 ms and sleeps 20 ms of real time,
        // so a condition that never holds fails after about 240 seconds of wall time (1200 seconds
        // of looper time).
        for (int i = 0; i < 12000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so running out of rounds ends in an assertion failure
        // rather than a silent return.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the GameActivity the last JqBox.open* call asked for. */
    private GameActivity started() {
        return started(host);
    }

    private GameActivity started(Activity from) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call consumes
        // one started activity; a missing Intent fails here rather than later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The Intent is passed on so the GameActivity sees the same extras, such as BoxLib_Flag,
        // that the open call put in it.
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, intent).setup();
        return c.get();
    }

    /** Opens the box home as the earn tab does (JqBoxUtils.openGameList) and waits for the hall's tabs. */
    private GameActivity openHome() throws InterruptedException {
        JqBoxUtils.INSTANCE.openGameList(host, 0);
        GameActivity box = started();
        // child returns null until the hall fragment is attached, so it is checked for null before
        // its titles are read; the wait ends only once the tab titles have arrived from the
        // server.
        waitFor(() -> box.currentFragment != null && child(box.currentFragment, HallFragment.class) != null
                && !child(box.currentFragment, HallFragment.class).titles.isEmpty());
        return box;
    }

    /** What a soft keyboard's enter key does: the field's editor action, or a new line where the field takes one. */
    private static void imeEnter(EditText edit) {
        // onCreateInputConnection fills info.imeOptions with the field's settings, which decide
        // below between a new line and an editor action.
        EditorInfo info = new EditorInfo();
        InputConnection input = edit.onCreateInputConnection(info);
        // A field that sets IME_FLAG_NO_ENTER_ACTION gets a newline committed; otherwise
        // IME_MASK_ACTION strips the flag bits and the remaining action id, for example a search
        // action, is performed as the keyboard would.
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) input.commitText("\n", 1);
        else input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** The user allows storage, asked for when a download starts (read and write are granted together). */
    private static void grantStorage() {
        // Granted on the application's shadow so the check passes wherever the download code asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers 100000 blocks total, free and available for the root path, so a free-space
        // check before downloading finds room.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 100000, 100000, 100000); // a device's free space
    }

    /** The download finishes and the installer is asked to install it. */
    private static void awaitInstaller() throws InterruptedException {
        // A one-element array so the lambda, which can only capture effectively final locals, can
        // keep the Intent it found.
        Intent[] installer = {null};
        waitFor(() -> {
            // Polls the application's started activities and skips any Intent that is not of the
            // APK install type until one is.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && "application/vnd.android.package-archive".equals(i.getType())) installer[0] = i;
            return installer[0] != null;
        });
    }

    /** The view is laid out on screen, whole. */
    private static boolean shownWhole(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false for a view that is not on screen at all; the height check
        // further requires that no part of it is clipped top or bottom.
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private JqBoxRoutes.User user() {
        // Each call fetches the server-side record for USER, so changes the server makes are seen
        // on the next read.
        return JqBoxRoutes.of(server).user(USER);
    }

    private static int flagOf(Intent intent) {
        // Yields -1 when the Intent carries no BoxLib_Flag extra, which no assertion below
        // expects.
        return intent.getIntExtra("BoxLib_Flag", -1);
    }

    private static <T> T child(Fragment parent, Class<T> type) {
        // Only direct children are searched, and the first fragment of the type wins; a null
        // return means none is attached yet.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void openGameList_showsHallTabsFromTheServer() throws Exception {
        // The block word is set before the box opens; the hall must still come back with exactly
        // the five titles asserted below.
        JqBox.setBlockWord("三国");
        HallFragment hall = child(openHome().currentFragment, HallFragment.class);
        assertEquals(Arrays.asList("热门", "新游", "夺宝", "小游戏", "应用"), hall.titles);
        RecyclerView rows = child(hall, HallListFragment.class).getView().findViewById(R.id.jqBox_rv_hall_list);
        // Under the 360x640 dp screen, the first row's title must be laid out and fully visible,
        // not merely bound.
        waitFor(() -> rows.getChildCount() > 0 && shownWhole(rows.getChildAt(0).findViewById(R.id.jqBox_tv_game_title)));
        // The rate, wall appId and channel are all expected to have been set from the hall data
        // and the open call, not left at their setUp values.
        assertEquals(100.0, AppConfig.exRate, 0);
        assertEquals("jq-wall-app", AppConfig2.appId);
        assertEquals(USER, AppConfig.channel);
    }

    @Test
    public void gameDetail_receiveTask_addsRecordAndRecentGame() throws Exception {
        JqBoxUtils.INSTANCE.openGameDetail(host, 101);
        GameActivity box = started();
        // award is null until the detail request returns, so it marks the page as loaded.
        waitFor(() -> box.currentFragment instanceof GameDetailFragment && ((GameDetailFragment) box.currentFragment).award != null);
        GameDetailFragment detail = (GameDetailFragment) box.currentFragment;
        grantStorage();
        // Starting the task first downloads the game and hands it to the installer, which
        // awaitInstaller waits for.
        detail.startTaskButton.performClick();
        awaitInstaller();
        TaskListFragment tasks = child(detail, TaskListFragment.class);
        assertNotNull(tasks);
        // Receiving the first task is expected to add one server record and raise the balance to
        // 50.
        tasks.onItemClick(0);
        JqBoxRoutes.User user = JqBoxRoutes.of(server).user(USER);
        waitFor(() -> user.records.size() == 1);
        assertEquals(50, user.balance);
        // the finished task cannot be received twice, nor one not done
        tasks.onItemClick(1);
        // A plain idle, not waitFor, since nothing should reach the server; the record count
        // staying at 1 shows the second receive was refused.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, user.records.size());

        ArrayList<RecentGameBean> recent = JqBox.queryAllPlayGame(host);
        assertEquals(1, recent.size());
        assertEquals(101, recent.get(0).getAwardId());
        // A game opened from the detail page is kept as a recent game of type 0; the dy and xw
        // tests expect types 2 and 1.
        assertEquals(0, recent.get(0).getType());

        GameActivity.startRewardRecord(box);
        GameActivity records = Robolectric.buildActivity(GameActivity.class, shadowOf(box).getNextStartedActivity()).setup().get();
        // The record page starts empty and fills once the server's single record arrives.
        waitFor(() -> ((RewardRecordFragment) records.currentFragment).records.size() == 1);
    }

    @Test
    public void withdraw_needsBoundPhone_thenIsRecorded() throws Exception {
        JqBoxRoutes.User user = JqBoxRoutes.of(server).user(USER);
        // Enough balance for the withdrawal below, which is expected to take 500 of it.
        user.balance = 2000;
        AppConfig.channel = USER;
        GameActivity.startBind(host);
        GameActivity box = started();
        BindFragment bind = (BindFragment) box.currentFragment;
        ((EditText) box.findViewById(R.id.jqBox_edt_bind_phone)).setText("13800000000");
        box.findViewById(R.id.jqBox_bt_bind_get_code).performClick();
        // The server keeps each sent code by phone number; the test reads it back to type it in as
        // the user would.
        waitFor(() -> user.smsCodes.containsKey("13800000000"));
        ((EditText) box.findViewById(R.id.jqBox_edt_bind_code)).setText(user.smsCodes.get("13800000000"));
        box.findViewById(R.id.jqBox_bt_bind).performClick();
        waitFor(() -> "13800000000".equals(user.mobile));

        GameActivity.startWithdraw(host);
        GameActivity wallet = started();
        // The amounts list comes from the server, so the page is ready only once it and the
        // presenter exist.
        waitFor(() -> ((WithdrawFragment) wallet.currentFragment).presenter != null && !((WithdrawFragment) wallet.currentFragment).amounts.isEmpty());
        WithdrawFragment withdraw = (WithdrawFragment) wallet.currentFragment;
        // the first try asks the user to follow the paying account; nothing is taken
        withdraw.presenter.withdraw(user.uid, 5);
        // The first attempt is expected to end in the tips dialog, leaving the balance untouched.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WechatTipsDialog);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.jqBox_tv_wechat_tips_content);
        assertEquals("请先关注公众号：游戏盒子", tip.getText().toString());
        assertEquals(2000, user.balance);
        ShadowDialog.getLatestDialog().findViewById(R.id.jqBox_wechat_tips_confirm).performClick();
        // After the dialog is confirmed, the same call goes through: one withdrawal is recorded
        // and the balance drops from 2000 to 1500.
        withdraw.presenter.withdraw(user.uid, 5);
        waitFor(() -> user.withdrawals.size() == 1);
        assertEquals(1500, user.balance);
    }

    @Test
    public void xwListData_afterTheHostsHallData() throws Exception {
        List<String> hall = new ArrayList<>();
        JqBox.getHallData(USER, new JqBox.OnGetHallDataListener() { // the hall data hands the box the offer wall's keys
            public void getHallDataSuccess(ResultHall.DataBean h, List<ResultDownList.DataBean> apps, List<ResultDownList.DataBean> leisure) { hall.add("ok"); }
            public void showToast(String msg) { }
        });
        // The offer wall list is requested only after the hall callback has fired.
        waitFor(() -> hall.size() == 1);
        List<ResultXwList.ItemsBean> got = new ArrayList<>();
        JqBox.getXwListData(USER, "1", "10", new JqBox.OnGetXwDataListener() {
            public void getXwListSuccess(List<ResultXwList.ItemsBean> items) { got.addAll(items); }
            public void showToast(String msg) { }
        });
        // The server's list for this user holds two items, and the callback adds them all at once.
        waitFor(() -> got.size() == 2);
    }

    @Test
    public void search_sentFromTheKeyboard_showsResults() throws Exception {
        GameActivity home = openHome();
        home.findViewById(R.id.jqBox_rl_hall_search).performClick();
        GameActivity search = started(home);
        EditText edit = search.findViewById(R.id.jqBox_edt_search);
        edit.setText("星际");
        // Enter from the keyboard, not a button, is what submits the search and starts the result
        // page.
        imeEnter(edit);
        GameActivity box = started(search);
        // results is filled by the server's answer, so it is polled until non-empty.
        waitFor(() -> !((SearchResultFragment) box.currentFragment).results.isEmpty());
        assertEquals("星际征途", ((SearchResultFragment) box.currentFragment).results.get(0).getName());
        // Back on the search page with two keywords kept, a delete tapped twice before the list redraws removes one.
        SearchFragment page = (SearchFragment) search.currentFragment;
        edit.setText("赛车");
        imeEnter(edit);
        // Waits until the history list shows two rows, one per keyword submitted.
        waitFor(() -> page.historyRecyclerView.findViewHolderForAdapterPosition(1) != null);
        // Position 0 holds the keyword added last, so after the double tap only the first keyword
        // is left in historyKeywords.
        View delete = page.historyRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jqBox_iv_search_history_delete);
        delete.performClick();
        delete.performClick();
        assertEquals(Arrays.asList("星际"), page.historyKeywords);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void participateTab_showsJoinedTasksEarningsAndWithdraw() throws Exception {
        // The user has joined award 103 before the box opens, so the participate tab has a task to
        // list.
        user().joined.add(103);
        GameActivity box = openHome();
        GameHomeFragment home = (GameHomeFragment) box.currentFragment;
        home.participatedTab.performClick();
        ParticipateFragment part = child(home, ParticipateFragment.class);
        waitFor(() -> !part.titles.isEmpty());
        assertEquals(Arrays.asList("我的任务"), part.titles);
        // The uid the server gives for the user is expected to reach AppConfig once the
        // participate tab has loaded.
        assertEquals(user().uid, AppConfig.uid);
        assertEquals(View.VISIBLE, part.withdrawView.getVisibility());
        ParticipateListFragment list = child(part, ParticipateListFragment.class);
        assertEquals(1, list.taskList.size());
        assertEquals(103, list.taskList.get(0).getAwardId());
        RecyclerView joined = list.getView().findViewById(R.id.jqBox_rv_participate_list);
        waitFor(() -> joined.getChildCount() > 0 && shownWhole(joined.getChildAt(0).findViewById(R.id.jqBox_tv_participate_earn)));
        TextView bonus = joined.getChildAt(0).findViewById(R.id.jqBox_tv_participate_add_format);
        assertEquals("奖励0.9金币", bonus.getText().toString()); // 3 tasks of 0.3
        assertEquals(3, list.likeList.size());
        part.withdrawView.performClick();
        // Tapping withdraw starts a GameActivity whose flag must be 6.
        assertEquals(6, flagOf(shadowOf(box).getNextStartedActivity()));
    }

    @Test
    public void hallSubLists_loadAndOpenTheirItems() throws Exception {
        // A recent game row is written straight to the local database before the box opens, which
        // puts an extra tab first in the hall titles asserted below.
        new RecentGameDatabase(RuntimeEnvironment.getApplication(), "yzb.db", null, 4)
                .insertRecentGame(501, "疯狂赛车", "", "", "350", "", "", "", 1);
        GameActivity box = openHome();
        HallFragment hall = child(box.currentFragment, HallFragment.class);
        assertEquals(Arrays.asList("最近在玩", "热门", "新游", "夺宝", "小游戏", "应用"), hall.titles);
        DyListFragment dy = child(hall, DyListFragment.class);
        AppListFragment apps = child(hall, AppListFragment.class);
        RecyclerView leto = child(hall, LetoListFragment.class).getView().findViewById(R.id.jqBox_rv_leto_list);
        // The dy list and the leto list load on their own requests, so both counts are awaited
        // together.
        waitFor(() -> dy.dataList.size() == 2 && leto.getAdapter().getItemCount() == 2);
        assertEquals(2, apps.dataList.size());
        assertEquals(2, child(hall, HallListFragment.class).awards.size());

        child(hall, RecentFragment.class).OnItemClick(0);
        // Opening the recent row starts a GameActivity whose flag must be 16.
        assertEquals(16, flagOf(shadowOf(box).getNextStartedActivity()));
        apps.OnItemClick(1);
        Intent app = shadowOf(box).getNextStartedActivity();
        assertEquals(9, flagOf(app));
        // The second app row must open with flag 9 and its own activity id, 202.
        assertEquals(202, app.getIntExtra("KEY_ACTIVITY_ID", 0));
        // a dy row goes to the task centre and is kept as a recent game of type 2
        dy.OnItemClick(0);
        // TaskApi records the task id it was last asked to open, which shows the dy row reached
        // it.
        assertEquals("401", TaskApi.getInstance().lastTaskId);
        assertEquals(2, JqBox.queryAllPlayGame(host).get(0).getType());

        // the app list's bottom, a little up and down again before page 2 comes: page 2 is asked once
        java.util.List<Integer> asked = new java.util.ArrayList<>();
        // The presenter is swapped for one that logs each page it is asked for and then loads it
        // as usual, so the scroll steps below can be counted.
        apps.presenter = new hall.download.DownloadListPresenter(apps) {
            @Override
            public void loadDownloadList(int page, int pageSize, int type) {
                asked.add(page);
                super.loadDownloadList(page, pageSize, type);
            }
        };
        androidx.core.widget.NestedScrollView scroll = apps.getView().findViewById(R.id.jqBox_nsv_app);
        // The scroll view is measured and laid out by hand at 1080 by 100 pixels so its content is
        // taller than the viewport and scrolling has an effect.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 100);
        // The content height minus the 100-pixel viewport is the furthest the view can scroll, the
        // bottom of the list.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - 100;
        scroll.scrollTo(0, bottom);
        scroll.scrollTo(0, bottom - 10);
        // Reaching the bottom, moving 10 pixels up and reaching it again before page 2 arrives
        // must ask for page 2 only once.
        scroll.scrollTo(0, bottom);
        assertEquals(Arrays.asList(2), asked);
        // page is expected to read 3 once page 2 has loaded, the next page to ask for.
        waitFor(() -> apps.page == 3);
        // Measured and laid out again after page 2 arrived; the same two scroll steps must now ask
        // for page 3, making the log 2 then 3.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 100);
        scroll.scrollTo(0, bottom - 10);
        scroll.scrollTo(0, bottom);
        assertEquals(Arrays.asList(2, 3), asked);
    }

    @Test
    public void appDetail_uploadScreenshot_isAudited_thenRewardReceived() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage();
        JqBoxUtils.INSTANCE.openAppDetail(host, 201);
        GameActivity box = started();
        waitFor(() -> ((AppDetailFragment) box.currentFragment).appInfo != null);
        AppDetailFragment detail = (AppDetailFragment) box.currentFragment;
        // Receiving stays disabled until an audited screenshot allows it.
        assertFalse(detail.receiveButton.isEnabled());
        assertEquals(View.GONE, detail.uploadButton.getVisibility()); // not installed yet
        detail.downloadButton.performClick();
        awaitInstaller();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.app201";
        // Registering the package with the shadow package manager makes the app count as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        detail.onResume(); // back from the installer
        waitFor(() -> detail.uploadButton.getVisibility() == View.VISIBLE);

        File shot = new File(app.getCacheDir(), "shot.png");
        // Three bytes are enough for a file to exist for the upload; its content is not checked.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // The one-item list is passed to PictureSelector.handIn as the picked media, so the upload
        // step below has a file to send.
        PictureSelector.handIn(Collections.singletonList(new LocalMedia(shot.getPath())));
        detail.voucherEdit.setText(USER);
        detail.uploadButton.performClick();
        // 300 ms of looper time lets the preview dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.jqBox_bt_preview_screen_confirm).performClick();
        // getOrDefault keeps the count at 0 until the server has stored an upload for app 201.
        waitFor(() -> user().uploadedFiles.getOrDefault(201, 0) == 1);
        // the refreshed page shows the approved audit and lets the reward be received once
        waitFor(() -> detail.receiveButton.isEnabled());
        detail.receiveButton.performClick();
        // Receiving credits the user's balance with 200, after which the button turns off and one
        // record exists.
        waitFor(() -> user().balance == 200);
        waitFor(() -> !detail.receiveButton.isEnabled());
        assertEquals(1, user().records.size());
    }

    @Test
    public void xwDetail_showsAwardTabs_andStartIsKeptAsRecent() throws Exception {
        AppConfig2.appId = ""; // as the host's home list opens it, before any hall: the detail loads the wall's keys
        AppConfig.unit = ""; // ... and the coin unit and rate with them
        AppConfig.exRate = 1;
        JqBoxUtils.INSTANCE.openXwDetail(host, 501);
        GameActivity box = started();
        // xwClick is set only once the detail has loaded, so it marks the page as ready.
        waitFor(() -> ((XwDetailFragment) box.currentFragment).xwClick != null);
        XwDetailFragment xw = (XwDetailFragment) box.currentFragment;
        assertEquals("疯狂赛车", xw.nameText.getText().toString());
        assertEquals("350金币", xw.moneyText);
        assertEquals(Arrays.asList("任务奖励"), xw.titles);
        // The first tab is the xw package's own task list, a different class from the detail
        // page's TaskListFragment imported above, and must hold two tasks.
        assertEquals(2, ((com.belvenor.boxlib.game.home.xw.task.TaskListFragment) xw.fragments.get(0)).tasks.size());
        grantStorage();
        xw.downloadButton.performClick();
        awaitInstaller(); // the APK is downloaded and handed to the installer
        // Starting the download keeps the game at the head of the recent list, with type 1.
        RecentGameBean recent = JqBox.queryAllPlayGame(host).get(0);
        assertEquals(501, recent.getAwardId());
        assertEquals(1, recent.getType());
    }

    @Test
    public void getHallData_forTheHost() throws Exception {
        List<String> got = new ArrayList<>();
        JqBox.getHallData(USER, new JqBox.OnGetHallDataListener() {
            public void getHallDataSuccess(ResultHall.DataBean hall, List<ResultDownList.DataBean> apps, List<ResultDownList.DataBean> leisure) {
                // One entry per category, then the first app and the first leisure item; the
                // expected list of four therefore means two categories.
                for (ResultHall.DataBean.CatesBean cate : hall.getCates()) got.add(cate.getCateName());
                got.add(apps.get(0).getAppName());
                got.add(leisure.get(0).getAppName());
            }
            // A toast also adds an entry, so a failure could reach four entries too; the final
            // list comparison is what rules it out.
            public void showToast(String msg) { got.add("toast: " + msg); }
        });
        waitFor(() -> got.size() == 4);
        assertEquals(Arrays.asList("热门", "新游", "快读小说", "跳一跳"), got);
    }

    @Test
    public void withdrawRecords_splitIntoPaidAndInReview() throws Exception {
        long now = System.currentTimeMillis();
        // Each withdrawal is an amount and a time in milliseconds: one made now and one two
        // minutes earlier.
        user().withdrawals.add(new double[]{5, now});
        user().withdrawals.add(new double[]{10, now - 2 * 60_000});
        GameActivity.startWithdraw(host);
        GameActivity wallet = started();
        wallet.findViewById(R.id.jqBox_tv_withdraw_record).performClick();
        GameActivity box = Robolectric.buildActivity(GameActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        WithdrawRecordFragment records = (WithdrawRecordFragment) box.currentFragment;
        WithdrawRecordListFragment paid = (WithdrawRecordListFragment) records.fragments.get(0);
        WithdrawRecordListFragment review = (WithdrawRecordListFragment) records.fragments.get(1);
        // The paid and in-review tabs load separately, so both are awaited before reading
        // statuses.
        waitFor(() -> paid.records.size() == 1 && review.records.size() == 1);
        // The older withdrawal must show as paid with status 2 and the new one as in review with
        // status 1.
        assertEquals(2, paid.records.get(0).getStatus());
        assertEquals(1, review.records.get(0).getStatus());
    }

    @Test
    public void webPage_helpLinkIsSigned_imeiFilledIn_urlCopied() throws Exception {
        GameActivity home = openHome();
        home.findViewById(R.id.jqBox_iv_hall_help).performClick();
        GameActivity help = started(home);
        WebView web = help.findViewById(R.id.jqBox_webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.gamebox.example/v2/faq/xinshouyindao?device_ids="));
        // The help URL must end in a sign of 32 lowercase hex characters followed by the type
        // parameter.
        assertTrue(url, url.matches(".*&sign=[0-9a-f]{32}&type=app"));
        // The more menu is hidden on the help page but opened on the page below.
        assertEquals(View.GONE, help.findViewById(R.id.jqBox_rl_webView_more).getVisibility());

        GameActivity.startWebView(host, "活动", "https://h5.gamebox.example/act?id={imei}");
        GameActivity page = started();
        WebView web2 = page.findViewById(R.id.jqBox_webView);
        // {imei} in the address is expected to become the device id, or the oaid when the device
        // id is empty.
        String id = AppConfig.deviceId.isEmpty() ? AppConfig.oaid : AppConfig.deviceId;
        assertEquals("https://h5.gamebox.example/act?id=" + id + "&type=app", shadowOf(web2).getLastLoadedUrl());
        page.findViewById(R.id.jqBox_rl_webView_more).performClick();
        ((WebViewFragment) page.currentFragment).copyText.performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shadowOf(web2).getLastLoadedUrl(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void dyTaskCentre_opensForTheUser() {
        // Everything below is checked right after the call with no waitFor, so the open must set
        // the channel, reach TaskApi and show its toast before returning.
        JqBoxUtils.INSTANCE.openDyDetail(host, 402);
        assertEquals(USER, AppConfig.channel);
        assertEquals("402", TaskApi.getInstance().lastTaskId);
        assertEquals("Task 402", ShadowToast.getTextOfLatestToast());
    }
}
