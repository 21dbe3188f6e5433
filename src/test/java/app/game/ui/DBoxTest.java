/*
 * Drives the task box end to end under Robolectric against a local stub server. Each test opens
 * BoxActivity through one of the box's entries, waits for pages to load by pumping the main
 * looper, and then taps or calls into views and presenters, checking texts, toasts and dialogs.
 * The helpers share the current activity and the list of opened controllers. setUp resets static
 * app state and the download folder, and tearDown destroys every opened activity and stops the
 * server.
 */
package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.base.AppConfig;
import app.download.DownloadManager;
import app.download.DownloadTasks;
import app.sdk.SdkCore;
import app.welfare.AdvertDetailPresenterImpl;

import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.utils.DBoxUtils;
import com.valmeren.boxsdk.DBox;
import com.valmeren.boxsdk.page.BoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.DBoxRoutes;
import stubserver.StubServer;

/** D jobs: the task box opened as the app opens it (Mine tab → DBoxUtils.openTaskList → DBox → BoxActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBoxTest {
    private StubServer server;
    private BoxActivity activity;
    /**
     * Every controller built by start, kept so tearDown can take each one through pause, stop and
     * destroy, not only the newest.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<BoxActivity>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The stub server's URL is published before any init or page runs, and cleared again in
        // tearDown.
        System.setProperty("lightgame.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static fields outlive a single test, so the SDK switch, the user, the game list and the
        // download task registry are reset here for every test to start from the same state.
        SdkCore.enabled.set(false);
        AppConfig.user = null;
        AppConfig.gameList = null;
        DownloadTasks.instance = null;
        // Robolectric gives each test a new files dir, while the downloads folder and the install
        // FileProvider's roots are fixed at first use: fix both here together, and empty the folder
        AppConfig.context = app;
        // The returned URI is thrown away; the call is made only for its first-use effect on the
        // provider's roots.
        FileProvider.getUriForFile(app, app.getPackageName() + ".dddbox.fileprovider", new File(DownloadManager.downloadDir, "a.apk"));
        File[] old = new File(DownloadManager.downloadDir).listFiles();
        // listFiles returns null when the folder does not exist yet, which the loop condition
        // covers.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }

    @After
    public void tearDown() {
        // pages unregister from the shared event bus as they go
        for (org.robolectric.android.controller.ActivityController<BoxActivity> c : opened) c.pause().stop().destroy();
        // Cleared so that the next test's setUp publishes its own server's URL.
        System.clearProperty("lightgame.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 6000 times. Each pass advances the paused main looper by 100 ms of fake time
        // and sleeps 20 ms of real time so work on other threads can progress, which caps a wait
        // at about two minutes of real time.
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checking once more after the loop turns a timeout into a test failure rather than a
        // silent pass.
        assertTrue(done.getAsBoolean());
    }

    /** The Mine tab's task-box entry: DBoxUtils.init at start (App), then openTaskList for the signed-in user. */
    private void openFromMine(int userId) throws InterruptedException {
        // Init runs before the user id is set and the entry is called, matching the order the
        // javadoc describes.
        DBoxUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.setUserId(userId);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        DBoxUtils.INSTANCE.openTaskList(mine);
        // getNextStartedActivity consumes the recorded intent, so a later call sees only starts
        // made after this one.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(BoxActivity.class.getName(), intent.getComponent().getClassName());
        start(intent);
    }

    /** DBox's own entry for one task (no caller in the app). */
    private void openTask(String taskId) {
        Application app = RuntimeEnvironment.getApplication();
        DBoxUtils.INSTANCE.init(app);
        // Called with the application context, so the started intent is read from the
        // application's shadow rather than from an activity's.
        DBox.boxTaskDetail(app, "1007", "42", taskId);
        start(shadowOf(app).getNextStartedActivity());
    }

    private void start(Intent intent) {
        opened.add(Robolectric.buildActivity(BoxActivity.class, intent).setup());
        // activity always points at the newest BoxActivity, so openFromMine and openTask can be
        // called again within one test to switch user or task.
        activity = opened.get(opened.size() - 1).get();
    }

    private Fragment top() {
        // The page on top is whatever fragment currently occupies the box's content frame.
        return activity.getSupportFragmentManager().findFragmentById(com.valmeren.boxsdk.R.id.content_frg);
    }

    /** The page on top once it is there and laid out (a frame has run), so its views can be tapped. */
    private <T> T waitTop(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(top()) && top().getView() != null && top().getView().isLaidOut());
        return type.cast(top());
    }

    /** Pages nothing in the box opens are put in its container directly. */
    private <T> T open(Fragment f, Class<T> type) throws InterruptedException {
        // Replacing the fragment in the same frame that top reads lets waitTop find the new page.
        app.permission.DeviceUtils.replaceFragment(activity.getSupportFragmentManager(), f, com.valmeren.boxsdk.R.id.content_frg);
        return waitTop(type);
    }

    /** The participated tab's title action: the account book. */
    private BookContract book() throws InterruptedException {
        GameTabFragment tabs = waitTop(GameTabFragment.class);
        // Tab 1 is the participated page, whose title bar's right text opens the book once the
        // presenter exists and the bar has been laid out.
        tabs.tabLayout.getTabAt(1).select();
        TakeFragment take = (TakeFragment) tabs.pages.get(1);
        waitFor(() -> take.presenter != null && take.titleBar.isLaidOut());
        take.titleBar.rightTextView.performClick();
        return waitTop(BookContract.class);
    }

    private void clock(java.time.LocalDateTime at) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        // Fixes the stub routes' clock at the given local time in the system zone, so
        // time-dependent answers follow the test rather than the wall clock.
        DBoxRoutes.current.clock = java.time.Clock.fixed(at.atZone(zone).toInstant(), zone);
    }

    private LobbyFragment lobby() throws InterruptedException {
        GameTabFragment tabs = waitTop(GameTabFragment.class);
        LobbyFragment lobby = (LobbyFragment) tabs.pages.get(0);
        // Waits until the categories have loaded and the lobby has been laid out, so its tabs and
        // adapter can be read.
        waitFor(() -> lobby.categories != null && lobby.getView().isLaidOut());
        return lobby;
    }

    /** A lobby row, tapped: the task detail, loaded. */
    private GameDetailFragment2 detailFromLobby(int row) throws InterruptedException {
        // Calls the adapter's item listener directly with a null view, as a tap on that row would.
        lobby().adapter.listener.onItemClick(null, row);
        GameDetailFragment2 detail = waitTop(GameDetailFragment2.class);
        waitFor(() -> detail.gameDetail != null);
        return detail;
    }

    /** Downloads the game (the server then counts it registered) and plays rounds: each refresh is one (+4 levels). */
    private void downloadAndPlay(GameDetailFragment2 detail, int rounds) throws InterruptedException {
        detail.startButton.performClick();
        // The start button switching to the install label marks the download as finished, and the
        // install intent is checked next.
        waitFor(() -> "立即安装".contentEquals(detail.startButton.getText()));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction()); // install
        for (int i = 1; i <= rounds; i++) {
            // loading is reset before each reload; round i then waits for grade 4 × i, so rounds =
            // 3 waits for 4, 8 and then 12.
            detail.loading = false;
            ((AdvertDetailPresenterImpl) detail.presenter).loadAdvertDetail(detail.gameDetail.getAdvertId());
            final int grade = 4 * i;
            waitFor(() -> Integer.parseInt(detail.gameDetail.getGrade()) == grade);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog shown last. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives an empty string, which d5 uses to assert that no
        // dialog is showing.
        if (d == null || !d.isShowing()) return "";
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Depth-first walk that appends each TextView's text followed by '|', so a contains check
        // can match text anywhere in the dialog, buttons included.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void d1_mineOpensTheTaskList() throws Exception {
        openFromMine(42);
        Bundle extras = activity.getIntent().getExtras();
        // The Mine entry must put type 1, the media id and the signed-in user id as a string on
        // BoxActivity's intent.
        assertEquals(1, extras.getInt("type"));
        assertEquals("1007", extras.getString("media_id"));
        assertEquals("42", extras.getString("media_user_id"));
        waitTop(GameTabFragment.class);
    }

    @Test
    public void d2_lobbyShowsCategoriesAndOpensADetail() throws Exception {
        openFromMine(42);
        LobbyFragment lobby = lobby();
        assertEquals(3, lobby.tabLayout.getTabCount()); // all, and the two categories of the open games
        assertEquals(3, lobby.adapter.getItemCount());
        // Tab 2 is the second category; its first game and the detail opened from row 0 must both
        // be advert 201.
        lobby.tabLayout.getTabAt(2).select();
        assertEquals("201", lobby.adapter.games.get(0).getAdvertId());
        assertEquals("201", detailFromLobby(0).gameDetail.getAdvertId());
    }

    @Test
    public void d3_participatedListsJoinedGamesAndRecommends() throws Exception {
        openFromMine(42);
        detailFromLobby(0); // looking at a task joins it
        activity.onBackPressed();
        GameTabFragment tabs = waitTop(GameTabFragment.class);
        tabs.tabLayout.getTabAt(1).select();
        TakeFragment take = (TakeFragment) tabs.pages.get(1);
        // records is filled only once the participated page has loaded, so the checks below wait
        // for it.
        waitFor(() -> take.records != null);
        // One joined record, from the detail viewed above.
        assertEquals(1, take.records.get(0).getJoinRecordVoList().size());
        assertEquals(3, take.recommendAdapter.getItemCount()); // liked at start (D5)
        // Ends by checking that the book opens from this page.
        book();
    }

    @Test
    public void d4_d7_detailDownloadsResumedApkAndPaysTaskRewards() throws Exception {
        openTask("101");
        GameDetailFragment2 detail = waitTop(GameDetailFragment2.class);
        waitFor(() -> detail.gameDetail != null);
        // Activation is read as 1 before the download and plays, and as 0 after them.
        assertEquals(1, detail.gameDetail.getActivation());
        // 5000 bytes of an earlier try are on disk, so only the rest is asked for (Range)
        String url = detail.gameDetail.getDownloadUrl();
        // The temp file is placed under the name the download manager builds for this same URL, so
        // the 5000 zero bytes sit where a resumed download looks.
        File temp = new File(DownloadManager.downloadDir + DownloadManager.getInstance().createDownloadInfo(url).getTempName());
        temp.getParentFile().mkdirs();
        java.nio.file.Files.write(temp.toPath(), new byte[5000]);
        downloadAndPlay(detail, 3); // level 12 pays the level-10 task
        File apk = new File(detail.apkPath);
        // The finished apk is 200 × 1024 = 204800 bytes: the 5000 bytes already on disk plus the
        // 199800 bytes left to fetch.
        assertEquals(200 * 1024, apk.length());
        assertEquals(0, java.nio.file.Files.readAllBytes(apk.toPath())[0]); // kept from the earlier try
        assertTrue(detail.apkPath.contains("/DBoxFile/"));
        assertEquals(0, detail.gameDetail.getActivation());
        // D7: the title's record button of a single task shows the reward
        detail.titleBar.rightImageButton.performClick();
        // The record page must list at least one record, the first worth 1000.
        RecordFragment records = waitTop(RecordFragment.class);
        waitFor(() -> !records.records.isEmpty());
        assertEquals("1000", records.records.get(0).getAmount());
    }

    @Test
    public void detailRefusals_notOpenAndExpired() throws Exception {
        openTask("301"); // opens in three days: 2118
        // dialogText reads only the latest dialog, so each open waits for its own refusal text.
        waitFor(() -> dialogText().contains("该任务暂未开放"));
        openTask("302"); // ended yesterday: 2220
        waitFor(() -> dialogText().contains("任务已过期"));
    }

    @Test
    public void d5_userInitAndLikedGames() throws Exception {
        openFromMine(42);
        waitTop(GameTabFragment.class);
        // The user id comes from the stub's init answer, not from the 42 passed to the entry.
        assertEquals("880001", AppConfig.getUser().getUserId());
        assertEquals(3, AppConfig.gameList.size());
        assertEquals("", dialogText());
    }

    @Test
    public void d6_dailyWelfareFromTheLobbyAdSpace() throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        // The clock is fixed before the box opens, so the first load already sees 10:00.
        clock(today.atTime(10, 0));
        openFromMine(42);
        LobbyFragment lobby = lobby();
        assertEquals("每日福利", lobby.banner2Text.getText().toString()); // no image: the tile says where it leads
        lobby.banner2.performClick(); // ad space daily_welfare
        DailyWelfareActivity welfare = waitTop(DailyWelfareActivity.class);
        waitFor(() -> welfare.timerAdapter.tasks != null);
        assertEquals(3, welfare.dayAdapter.tasks.get(0).getStatus()); // needs a registered game first
        assertEquals(5, welfare.timerAdapter.tasks.get(1).getStatus()); // the noon packet: 11:00-14:00
        // At 12:00, inside the window, a reload must change the noon packet from status 5 to 1,
        // and receiving it then gives status 2 and a 200-coin toast.
        clock(today.atTime(12, 0));
        welfare.presenter.loadDailyWelfare();
        waitFor(() -> welfare.timerAdapter.tasks.get(1).getStatus() == 1);
        welfare.receive(welfare.timerAdapter.tasks.get(1));
        waitFor(() -> welfare.timerAdapter.tasks.get(1).getStatus() == 2);
        assertEquals("获得200金币", toast());
        clock(today.plusDays(1).atTime(12, 0)); // once a day: open again the next day
        welfare.presenter.loadDailyWelfare();
        waitFor(() -> welfare.timerAdapter.tasks.get(1).getStatus() == 1);
    }

    @Test
    public void d7_d10_bookShowsBalanceAwardsWithdrawAndItsRecords() throws Exception {
        openFromMine(42);
        GameDetailFragment2 detail = detailFromLobby(0);
        downloadAndPlay(detail, 5); // levels 10 and 20: 3000 coins, 0.3 yuan
        activity.onBackPressed();
        BookContract book = book();
        // The book's balance must show the 3000 coins earned by the five rounds above.
        waitFor(() -> "3000金币".contentEquals(book.balanceText.getText()));
        book.awardRecordView.performClick(); // D7
        RecordFragment awards = waitTop(RecordFragment.class);
        // Two award records, one for each level task paid.
        waitFor(() -> awards.records.size() == 2);
        activity.onBackPressed();
        waitTop(BookContract.class).withdrawButton.performClick(); // D8
        WithdrawActivity withdraw = waitTop(WithdrawActivity.class);
        withdraw.withdrawButton.performClick();
        waitFor(() -> "未绑定手机".equals(toast()));
        assertEquals(View.VISIBLE, withdraw.bindText.getVisibility()); // 2108
        withdraw.bindText.performClick();
        BindMobileActivity bind = waitTop(BindMobileActivity.class);
        bind.mobileEdit.setText("13800000000");
        bind.sendCodeText.performClick();
        // The stub keeps each sent code under user id and number, so the test reads the code back
        // from there.
        waitFor(() -> DBoxRoutes.current.smsCodes.containsKey("880001/13800000000"));
        bind.codeEdit.setText(DBoxRoutes.current.smsCodes.get("880001/13800000000")[0]);
        bind.bindButton.performClick();
        waitFor(() -> bind.boundLayout.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        waitTop(WithdrawActivity.class);
        assertEquals(View.GONE, withdraw.bindText.getVisibility());
        withdraw.adapter.selectedIndex = 2; // 5 yuan: first the public account to follow (2109), once
        withdraw.withdrawButton.performClick();
        // The first press at 5 yuan asks for the public account; the next press gets past that
        // check, showing it is asked only once, and fails on the balance.
        waitFor(() -> "请先关注公众号并完成认证".equals(toast()));
        assertEquals("13800000000", withdraw.mobileText.getText().toString());
        withdraw.withdrawButton.performClick();
        waitFor(() -> "余额不足".equals(toast())); // 2111: 3000 coins are 0.3 yuan
        // Option 0 goes through with the 0.3 yuan balance.
        withdraw.adapter.selectedIndex = 0;
        withdraw.withdrawButton.performClick();
        // The book on top must be the very same BookContract instance, reloaded rather than
        // replaced.
        waitFor(() -> top() == book); // paid: back to the book, its balance reloaded
        waitFor(() -> "0金币".contentEquals(book.balanceText.getText()));
        book.withdrawButton.performClick();
        WithdrawActivity again = waitTop(WithdrawActivity.class);
        again.withdrawButton.performClick();
        // With a withdrawal already submitted, the next one is only accepted for review.
        waitFor(() -> "提交成功，等待审核".equals(toast())); // 2114: one still pending
        activity.onBackPressed();
        waitTop(BookContract.class).withdrawRecordView.performClick(); // D9: reviewed once looked at
        WithdrawRecordActivity records = waitTop(WithdrawRecordActivity.class);
        waitFor(() -> records.records.size() == 1);
        // The single record is the paid withdrawal of the whole 3000 coins.
        assertEquals("-3000", records.records.get(0).getCoinAmount());
    }

    @Test
    public void d10_bindMobileCodes() throws Exception {
        openFromMine(42);
        waitTop(GameTabFragment.class);
        BindMobileActivity bind = open(new BindMobileActivity(), BindMobileActivity.class);
        bind.mobileEdit.setText("13800000000");
        bind.codeEdit.setText("123456");
        bind.bindButton.performClick();
        waitFor(() -> "验证码已过期,请重新获取".equals(toast())); // 2004: none sent
        bind.sendCodeText.performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        String code = DBoxRoutes.current.smsCodes.get("880001/13800000000")[0];
        // Chooses a code that differs from the one sent, whichever it is.
        bind.codeEdit.setText("000000".equals(code) ? "111111" : "000000");
        bind.bindButton.performClick();
        waitFor(() -> "验证码错误".equals(toast())); // 2005
        // another user takes the number meanwhile (2106 on binding, then on sending)
        openFromMine(43);
        waitTop(GameTabFragment.class);
        BindMobileActivity other = open(new BindMobileActivity(), BindMobileActivity.class);
        other.mobileEdit.setText("13800000000");
        other.sendCodeText.performClick();
        // User 43 appears as 880002 in the stub's keys.
        waitFor(() -> DBoxRoutes.current.smsCodes.containsKey("880002/13800000000"));
        other.codeEdit.setText(DBoxRoutes.current.smsCodes.get("880002/13800000000")[0]);
        other.bindButton.performClick();
        waitFor(() -> other.boundLayout.getVisibility() == View.VISIBLE);
        // Back as user 42, the code sent earlier is now offered for a number that user 880002
        // holds.
        openFromMine(42);
        waitTop(GameTabFragment.class);
        bind = open(new BindMobileActivity(), BindMobileActivity.class);
        bind.mobileEdit.setText("13800000000");
        bind.codeEdit.setText(code);
        bind.bindButton.performClick();
        waitFor(() -> "该手机号码已被占用,请输入其它手机号码".equals(toast()));
        // Toasts are reset so that the second wait needs a new toast, not the one just asserted.
        ShadowToast.reset();
        bind.sendCodeText.performClick();
        waitFor(() -> "该手机号码已被占用,请输入其它手机号码".equals(toast()));
    }

    @Test
    public void frozenUser_noticeOnEveryScreen() throws Exception {
        openFromMine(42);
        waitTop(GameTabFragment.class);
        BindMobileActivity bind = open(new BindMobileActivity(), BindMobileActivity.class);
        bind.mobileEdit.setText("13800000000");
        bind.sendCodeText.performClick();
        waitFor(() -> DBoxRoutes.current.smsCodes.containsKey("880001/13800000000"));
        String wrong = "000000".equals(DBoxRoutes.current.smsCodes.get("880001/13800000000")[0]) ? "111111" : "000000";
        for (int i = 0; i < 3; i++) { // three wrong codes freeze the account
            // Reset on each pass so that every wait sees the toast from its own attempt.
            ShadowToast.reset();
            bind.codeEdit.setText(wrong);
            bind.bindButton.performClick();
            waitFor(() -> "验证码错误".equals(toast()));
        }
        activity.onBackPressed();
        lobby().banner2.performClick(); // daily welfare: 2105
        waitFor(() -> dialogText().contains("冻结"));
        // Dismissed so that the next dialogText check needs a newly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        lobby().adapter.listener.onItemClick(null, 0); // task detail: 2105
        waitFor(() -> top() instanceof GameDetailFragment2 && dialogText().contains("冻结"));
        ShadowDialog.getLatestDialog().dismiss();
        openFromMine(42); // user init: status 1, nothing loads after it
        waitFor(() -> dialogText().contains("冻结"));
        // After the frozen user init, the user info page stays on top.
        assertTrue(top() instanceof UserInfoActivity);
    }

    @Test
    public void d11_entriesWaitForInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBox.boxTaskList(app, "1007", "42");
        // Before boxInit, the task list entry starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(DBox.boxInit(null));
        // boxInit refuses a null context and accepts the application.
        assertTrue(DBox.boxInit(app));
        // Even after init, an empty media user id starts nothing.
        DBox.boxTaskList(app, "1007", "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
