package com.belvenor.lightgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.main.MainActivity;
import com.belvenor.lightgame.share.ShareActivity;

import android.app.Dialog;
import android.graphics.Canvas;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvenor.lightgame.net.ApiClient;
import com.belvenor.lightgame.utils.JsonUtils;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;
import com.belvenor.lightgame.view.ScratchView;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import android.widget.Button;

import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/** The home screens (H jobs) from the app's start: the home tab, then HomeActivity as each tap routes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;
    private State state;
    private State.User user;
    private MainActivity main;
    private final TimeZone zone = TimeZone.getDefault();
    /** The home screens opened, to resume one when the user comes back to it. */
    private static final Map<Activity, ActivityController<HomeActivity>> SCREENS = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        state = State.of(server);
        System.setProperty("lightgame.server", server.baseUrl());
        // frames only as the clock moves: the start screen's animations repeat for ever
        ShadowChoreographer.setPaused(true);
        // INTERNET: granted at install; storage: read comes with write
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000); // a device's free space, for downloads
        // FileProvider keeps the roots it read first, under an earlier test's storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppState.INSTANCE.setSSessionId(""); // a new process: no session yet
        // the app's start: init, device login, then the home tab
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !state.users.isEmpty() && text(main, R.id.tv_home_my_coin).length() > 0);
        user = state.users.values().iterator().next();
    }

    @After
    public void tearDown() {
        System.clearProperty("lightgame.server");
        server.stop();
        TimeZone.setDefault(zone);
        SCREENS.clear();
        AppState.INSTANCE.setHasFightTeam(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 12000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** Taps a view and returns the screen it starts, running it. */
    private static Activity tapOpen(Activity from, int id) throws InterruptedException {
        from.findViewById(id).performClick();
        idle();
        return open(from);
    }

    /** Runs the screen the last tap started. */
    private static Activity open(Activity from) throws InterruptedException {
        Intent[] next = {null};
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        idle();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        SCREENS.put(screen.get(), screen);
        return screen.get();
    }

    /** Back on a screen from the one that closed over it: it resumes. */
    private static void backTo(Activity a) {
        SCREENS.get(a).pause().resume();
        idle();
    }

    /** Waits with the clock hardly moving (1 ms a step): what the app posts for later stays for later. */
    private static void awaitNow(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The showing dialog that holds this view, once there is one. */
    private static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] d = {null};
        await(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null);
        return d[0];
    }

    /** The text the reader draws on its page. */
    private static String pageText(Activity reader) {
        Canvas canvas = new Canvas();
        reader.findViewById(R.id.trv_book_content).draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) text.append(drawn.getDrawnTextEvent(i).text);
        return text.toString();
    }


    private static RecyclerView.ViewHolder row(Activity a, int rvId, int pos) throws InterruptedException {
        RecyclerView[] rv = {null};
        await(() -> (rv[0] = a.findViewById(rvId)) != null && rv[0].findViewHolderForAdapterPosition(pos) != null);
        return rv[0].findViewHolderForAdapterPosition(pos);
    }

    /** Taps a list row and returns the screen it starts. */
    private static Activity tapRow(Activity a, int rvId, int pos) throws InterruptedException {
        row(a, rvId, pos).itemView.performClick();
        idle();
        return open(a);
    }

    /** Taps the self-defined link in a condition text (查看区服, 点击刷新). */
    private static void tapLink(Activity a, int id) {
        TextView t = a.findViewById(id);
        ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
        idle();
    }

    private static void tapIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private String token() {
        return SharedPrefUtils.instance.getToken();
    }

    private static JSONObject json(ResponseBody body) throws Exception {
        return new JSONObject(body.string());
    }

    private static int flagOf(Activity a) {
        return a.getIntent().getIntExtra(HomeActivity.FLAG, -1);
    }

    /** Taps 去完成 on the task centre's task with this title and runs the screen it opens; the advanced tasks show once the user made a team. */
    private Activity openTask(String title) throws InterruptedException {
        main.findViewById(R.id.iv_main_float_red_envelope).performClick();
        idle();
        Intent[] team = {null};
        await(() -> team[0] != null || (team[0] = shadowOf(main).getNextStartedActivity()) != null);
        Robolectric.buildActivity(ShareActivity.class, team[0]).setup().get().findViewById(R.id.tv_team_create).performClick();
        await(() -> AppState.INSTANCE.isHasFightTeam());
        shadowOf(main).getNextStartedActivity(); // the share screen the new team opens
        Activity task = tapOpen(main, R.id.iv_home_task);
        ArrayList<View> found = new ArrayList<>();
        await(() -> {
            found.clear();
            task.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).getHeight() > 0;
        });
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.tv_task_list_receive).performClick();
        idle();
        return open(task);
    }

    /** The download ends and MainActivity (C11) asks the installer to install it. */
    private static Intent awaitInstaller() throws InterruptedException {
        Intent[] installer = {null};
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && "application/vnd.android.package-archive".equals(i.getType())) installer[0] = i;
            return installer[0] != null;
        });
        return installer[0];
    }

    /** H1: after login the home tab shows the server's balances and routes its shortcuts. */
    @Test
    public void homeShowsBalancesAndRoutesShortcuts() throws Exception {
        assertEquals(String.valueOf(user.coins), text(main, R.id.tv_home_my_coin));
        main.findViewById(R.id.iv_home_book).performClick();
        assertEquals(HomeActivity.BOOK_LIST, shadowOf(main).getNextStartedActivity().getIntExtra(HomeActivity.FLAG, -1));
        main.findViewById(R.id.iv_home_scratch).performClick();
        assertEquals(HomeActivity.SCRATCH_LIST, shadowOf(main).getNextStartedActivity().getIntExtra(HomeActivity.FLAG, -1));
    }

    /** H2: the sign video pays the day's reward once; the button then stays off; the second video offers what it pays. */
    @Test
    public void signPaysOnceADay() throws Exception {
        Activity sign = tapOpen(main, R.id.iv_home_sign);
        assertEquals(HomeActivity.SIGN, flagOf(sign));
        await(() -> sign.findViewById(R.id.tv_sign).isEnabled() && text(sign, R.id.tv_sign_coin).length() > 0);
        int before = user.coins;
        sign.findViewById(R.id.tv_sign).performClick();
        await(() -> !sign.findViewById(R.id.tv_sign).isEnabled());
        assertEquals(before + 100, user.coins);
        assertEquals(String.valueOf(user.coins), text(sign, R.id.tv_sign_coin));
        Dialog first = dialogWith(R.id.rl_sign_success_watch);
        tapIn(first, R.id.rl_sign_success_watch);
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 100 + 200, user.coins);
        assertEquals(sign.getString(R.string.watch_one_more_add_coin_format, "200"), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_sign_success_watch_tips));
    }

    /** H3: a sign group opens the punch list of its kind; a card opens its detail. */
    @Test
    public void punchListFromSign() throws Exception {
        Activity sign = tapOpen(main, R.id.iv_home_sign);
        Activity list = tapRow(sign, R.id.rv_sign_task, 0);
        assertEquals(HomeActivity.PUNCH_TASK_LIST, flagOf(list));
        Activity detail = tapRow(list, R.id.rv_punch, 1);
        assertEquals(HomeActivity.PUNCH_TASK_DETAIL, flagOf(detail));
        assertEquals(2, detail.getIntent().getIntExtra("TASK_SUB_TYPE", 0));
    }

    /** Joins the 3-day early-rise punch through its detail screen and the apply dialog. */
    private Activity joinPunch() throws Exception {
        HomeActivity.Companion.launcherPunchDetail(main, 1, 1);
        Activity detail = open(main);
        String join = detail.getString(R.string.immediately_participate_get_coin);
        await(() -> text(detail, R.id.bt_punch_detail_apply).equals(join));
        detail.findViewById(R.id.bt_punch_detail_apply).performClick();
        idle();
        tapIn(ShadowDialog.getLatestDialog(), R.id.bt_task_apply);
        return detail;
    }

    /** H4: joining takes the margin once; in today's window (early rise: 5 to 8) the user punches in, then waits for tomorrow's. */
    @Test
    public void punchDetailJoinTakesTheMarginAndPunchesIn() throws Exception {
        int minutes = ZonedDateTime.now(ZoneOffset.UTC).getHour() * 60 + ZonedDateTime.now(ZoneOffset.UTC).getMinute();
        int offset = 6 * 60 + 30 - minutes; // where the user lives it is half past six in the morning
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((offset < -12 * 60 ? offset + 24 * 60 : offset) * 60)));
        user.coins = 5000;
        Activity detail = joinPunch();
        await(() -> user.coins == 4000);
        Button apply = detail.findViewById(R.id.bt_punch_detail_apply);
        await(() -> apply.isEnabled() && apply.getText().toString().equals(detail.getString(R.string.punch)));
        apply.performClick();
        await(() -> !apply.isEnabled());
    }

    /** H5: a joined punch shows under "about to start" in my projects. */
    @Test
    public void myProjectsListTheJoinedPunch() throws Exception {
        user.coins = 5000;
        joinPunch();
        await(() -> user.coins == 4000);
        Activity sign = tapOpen(main, R.id.iv_home_sign);
        Activity mine = tapOpen(sign, R.id.tv_sign_all_project);
        assertEquals(HomeActivity.PUNCH_PARTICIPATING_LIST, flagOf(mine));
        row(mine, R.id.rv_participating_task, 0);
    }

    /** H6: the video task completes after three videos; its reward is paid once. */
    @Test
    public void taskRewardPaidOnce() throws Exception {
        Activity task = tapOpen(main, R.id.iv_home_task);
        assertEquals(HomeActivity.TASK, flagOf(task));
        for (int i = 1; i <= 3; i++) {
            String progress = i + "/3";
            row(task, R.id.rv_task, 0).itemView.findViewById(R.id.tv_task_list_receive).performClick();
            await(() -> text(row0(task), R.id.tv_task_list_process).equals(progress));
        }
        int before = user.coins;
        await(() -> {
            return text(row0(task), R.id.tv_task_list_receive).equals(task.getString(R.string.receive));
        });
        row0(task).findViewById(R.id.tv_task_list_receive).performClick();
        await(() -> user.coins == before + 300);
        JSONObject again = json(ApiClient.Instance.getInstance().earnService().receiveReward(1, token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst());
        assertEquals(50001, again.getInt("code"));
        assertEquals(before + 300, user.coins);
    }

    private static View row0(Activity a) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.rv_task)).findViewHolderForAdapterPosition(0);
        return h == null ? new TextView(a) : h.itemView;
    }

    /** H7: the book list opens a book's detail. */
    @Test
    public void bookListOpensDetail() throws Exception {
        Activity books = tapOpen(main, R.id.iv_home_book);
        assertEquals(HomeActivity.BOOK_LIST, flagOf(books));
        Activity detail = tapRow(books, R.id.rv_book_list, 0);
        assertEquals(HomeActivity.BOOK_DETAIL, flagOf(detail));
        assertEquals(1, detail.getIntent().getIntExtra("BOOK_ID", 0));
    }

    /** H8: a paid chapter (50010) is bought with coins, then the reader opens on it. */
    @Test
    public void bookDetailBuysAPaidChapter() throws Exception {
        user.coins = 1000;
        HomeActivity.Companion.launcherBookDetail(main, 1);
        Activity detail = open(main);
        await(() -> text(detail, R.id.tv_book_detail_name).equals("逆天邪神"));
        Activity reader = tapRow(detail, R.id.rv_book_detail, 2);
        assertEquals(HomeActivity.BOOK_CONTENT, flagOf(reader));
        assertEquals(103, reader.getIntent().getIntExtra("CHAPTER_ID", 0));
        assertEquals(900, user.coins);
        await(() -> pageText(reader).contains("第3章夜色如墨"));
    }

    /** H8: the bulk purchase pays the chosen rule's price in the chosen currency (cash first) for its chapters only. */
    @Test
    public void bulkPurchaseBuysTheRulesChaptersInCash() throws Exception {
        user.coins = 1000;
        user.cash = 100;
        HomeActivity.Companion.launcherBookDetail(main, 1);
        Activity detail = open(main);
        await(() -> text(detail, R.id.tv_book_detail_name).equals("逆天邪神"));
        detail.findViewById(R.id.tv_book_detail_buy).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("从第3章开始", text(popup, R.id.tv_buy_chapter_start));
        assertEquals("0.18元（9折）", text(popup, R.id.tv_buy_chapter_price_yuan));
        popup.findViewById(R.id.tv_buy_chapter_now).performClick();
        await(() -> user.cash == 82);
        assertEquals(1000, user.coins);
        assertEquals(50010, json(ApiClient.Instance.getInstance().earnService().bookChapter(105, token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst()).getInt("code"));
    }

    /** H9: the reader opened on a bought chapter buys the next paid one ahead (50010 → buy with coins). */
    @Test
    public void readerBuysTheNextChapterAhead() throws Exception {
        user.coins = 1000;
        HomeActivity.Companion.launcherBookDetail(main, 1);
        Activity detail = open(main);
        await(() -> text(detail, R.id.tv_book_detail_name).equals("逆天邪神"));
        Activity reader = tapRow(detail, R.id.rv_book_detail, 2);
        await(() -> text(reader, R.id.tv_book_content_title).equals("逆天邪神") && pageText(reader).contains("第3章夜色如墨"));
        await(() -> user.coins == 800 && JsonUtils.INSTANCE.isChapterCached(104));
    }

    /** H10 and H11: a card from the list is scratched; the chance is spent and the card pays. */
    @Test
    public void scratchSpendsTheChanceAndPays() throws Exception {
        Activity list = tapOpen(main, R.id.iv_home_scratch);
        Activity detail = tapRow(list, R.id.rv_scratch_list, 0);
        assertEquals(HomeActivity.SCRATCH_DETAIL, flagOf(detail));
        int coins = user.coins;
        await(() -> !((SwipeRefreshLayout) detail.findViewById(R.id.srl_scratch_detail)).isRefreshing()); // the card has loaded
        ((ScratchView) detail.findViewById(R.id.sv_scratch_detail_rv)).clear(); // the user's wipe
        awaitNow(() -> user.coins == coins + 500 && AppState.INSTANCE.getCoinAmount() == user.coins);
        Dialog result = dialogWith(R.id.tv_scratch_my_coin);
        assertTrue(text(result.getWindow().getDecorView(), R.id.tv_scratch_my_coin).startsWith("我的金币：" + user.coins + "（"));
        int second = detail.getIntent().getIntExtra("SCRATCH_ID", 0) + 1;
        JSONObject again = json(ApiClient.Instance.getInstance().welfareService().scratch(second, token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst());
        assertEquals(50004, again.getInt("code"));
    }

    /** H10: back on the list from a card, with no chance left, the list's video gives it chances: a card opens again. */
    @Test
    public void scratchListVideoGivesTheListChances() throws Exception {
        Activity list = tapOpen(main, R.id.iv_home_scratch);
        Activity detail = tapRow(list, R.id.rv_scratch_list, 0);
        await(() -> !((SwipeRefreshLayout) detail.findViewById(R.id.srl_scratch_detail)).isRefreshing());
        ((ScratchView) detail.findViewById(R.id.sv_scratch_detail_rv)).clear();
        tapIn(dialogWith(R.id.tv_scratch_my_coin), R.id.bt_dialog_close);
        assertTrue(detail.isFinishing());
        backTo(list);
        await(() -> text(list, R.id.tv_scratch_list_amount).equals(String.valueOf(user.coins)) && user.coins > 0);
        row(list, R.id.rv_scratch_list, 0).itemView.performClick();
        tapIn(dialogWith(R.id.bt_dialog_confirm), R.id.bt_dialog_confirm);
        await(() -> ShadowToast.getLatestToast() != null
                && text(ShadowToast.getLatestToast().getView(), R.id.tv_toast).equals(list.getString(R.string.get_scratch_time_success)));
        assertEquals(HomeActivity.SCRATCH_DETAIL, flagOf(tapRow(list, R.id.rv_scratch_list, 0)));
    }

    /** H12 and H13: a place's round opens all cards; the hits pay their coins through the video. */
    @Test
    public void lotteryRoundPaysItsHits() throws Exception {
        HomeActivity.Companion.launcherLotteryList(main);
        Activity list = open(main);
        Activity detail = tapRow(list, R.id.rv_lottery_list, 0);
        assertEquals(HomeActivity.LOTTERY_DETAIL, flagOf(detail));
        row(detail, R.id.rv_lottery_detail, 8);
        int coins = user.coins;
        detail.findViewById(R.id.tv_lottery_detail_open_all).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_lottery_watch) != null);
        tapIn(ShadowDialog.getLatestDialog(), R.id.ll_lottery_watch);
        await(() -> user.coins == coins + 300 * 2 * 2); // three hits: the place's coins doubled twice
        // the next round (its chance from a video) offers its coins with the balance after the payout
        awaitNow(() -> AppState.INSTANCE.getCoinAmount() == user.coins);
        detail.findViewById(R.id.tv_lottery_detail_open_all).performClick();
        tapIn(dialogWith(R.id.bt_dialog_confirm), R.id.bt_dialog_confirm);
        await(() -> AppState.INSTANCE.getLotteryFreeCount() > 0);
        detail.findViewById(R.id.tv_lottery_detail_open_all).performClick();
        Dialog offer = dialogWith(R.id.tv_lottery_my_coin);
        assertTrue(text(offer.getWindow().getDecorView(), R.id.tv_lottery_my_coin).startsWith("我的金币：" + user.coins + "（"));
    }

    /** H14: a spin (after its video) is drawn and counted by the server. */
    @Test
    public void luckWheelDraws() throws Exception {
        HomeActivity.Companion.launcherLuckWheel(main);
        Activity wheel = open(main);
        await(() -> text(wheel, R.id.tv_luck_wheel_process).length() > 0);
        wheel.findViewById(R.id.tv_luck_wheel_action).performClick();
        await(() -> {
            try {
                return json(ApiClient.Instance.getInstance().welfareService().getLuckWheelInfo(token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst())
                        .getJSONObject("data").getInt("user_today_lottery_count") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** H15 and H16: the challenge list opens a detail; the heart keeps it as a favourite. */
    @Test
    public void challengeDetailCollects() throws Exception {
        HomeActivity.Companion.launcherChallengeList(main);
        Activity detail = tapRow(open(main), R.id.rv_challenge_list, 0);
        assertEquals(HomeActivity.CHALLENGE_DETAIL, flagOf(detail));
        await(() -> text(detail, R.id.tv_challenge_detail_title).equals("消消乐大师"));
        detail.findViewById(R.id.iv_challenge_detail_like).performClick();
        await(() -> {
            try {
                return json(ApiClient.Instance.getInstance().earnService().getActivityDetail(501, token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst())
                        .getJSONObject("data").getBoolean("favorited");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * H16 and H20: not yet registered, the detail shows the conditions and 查看区服 lists the servers; the task tabs show one list
     * at a time; 立即下载 downloads the game, the installer opens on it, and a refresh shows the role.
     */
    @Test
    public void challengeDetailSwitchesTabsAndDownloads() throws Exception {
        Activity detail = tapRow(openTask("闯关领赏"), R.id.rv_challenge_list, 0);
        await(() -> text(detail, R.id.tv_challenge_detail_status).equals("未注册"));
        tapLink(detail, R.id.etv_challenge_detail_condition_01);
        Activity servers = open(detail);
        assertEquals(HomeActivity.SERVER_LIST, flagOf(servers));
        assertEquals("2服", text(row(servers, R.id.rv_server_list, 1).itemView, R.id.tv_server_name));
        row(detail, R.id.rv_challenge_detail_level, 0);
        detail.findViewById(R.id.ll_challenge_detail_pay_task).performClick();
        idle();
        assertEquals(View.GONE, detail.findViewById(R.id.rv_challenge_detail_level).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_challenge_detail_pay).getVisibility());
        detail.findViewById(R.id.ll_challenge_detail_leader_board_task).performClick();
        idle();
        assertEquals(View.GONE, detail.findViewById(R.id.rv_challenge_detail_pay).getVisibility());
        assertEquals("每日排行前十额外奖励", text(detail, R.id.tv_challenge_detail_task_tips));
        detail.findViewById(R.id.bt_challenge_detail_open_task).performClick();
        Intent install = awaitInstaller();
        assertEquals("com.belvenor.lightgame.installprovider", install.getData().getAuthority());
        assertEquals("消消乐大师.apk", install.getData().getLastPathSegment());
        tapLink(detail, R.id.etv_challenge_detail_condition_02);
        await(() -> detail.findViewById(R.id.ll_challenge_detail_role_info).getVisibility() == View.VISIBLE);
        assertEquals("你的信息", text(detail, R.id.tv_challenge_detail_status));
    }

    /** H17 and H18: the download task opens the download list (how many play); a game's detail downloads it and the installer opens on it. */
    @Test
    public void downloadTaskOpensListAndDetailDownloads() throws Exception {
        Activity list = openTask("下载试玩");
        assertEquals(HomeActivity.DOWNLOAD_LIST, flagOf(list));
        assertEquals("1102人在玩", text(row(list, R.id.rv_download_list, 0).itemView, R.id.tv_earn_download_play_num));
        Activity detail = tapRow(list, R.id.rv_download_list, 0);
        assertEquals(HomeActivity.DOWNLOAD_DETAIL, flagOf(detail));
        await(() -> text(detail, R.id.tv_download_detail_name).equals("疯狂赛车  下载试玩"));
        detail.findViewById(R.id.bt_download_detail_download).performClick();
        assertEquals("疯狂赛车.apk", awaitInstaller().getData().getLastPathSegment());
    }

    /** H19 and H20: a play list cell opens its detail; its tabs switch lists; 查看区服 opens the server list, which this page has none for. */
    @Test
    public void playListAndServerList() throws Exception {
        HomeActivity.Companion.launcherPlayList(main);
        Activity detail = tapRow(open(main), R.id.rv_play_list, 0);
        assertEquals(HomeActivity.PLAY_DETAIL, flagOf(detail));
        row(detail, R.id.rv_play_detail_checkpoint, 0);
        detail.findViewById(R.id.tv_play_detail_welfare_task).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.rv_play_detail_checkpoint).getVisibility());
        assertEquals("完成任务领取奖励", text(detail, R.id.tv_play_detail_task_tips));
        row(detail, R.id.rv_play_detail_welfare, 0);
        tapLink(detail, R.id.etv_play_detail_condition_01);
        Activity servers = open(detail);
        assertEquals(HomeActivity.SERVER_LIST, flagOf(servers));
        assertEquals(0, ((RecyclerView) servers.findViewById(R.id.rv_server_list)).getAdapter().getItemCount());
    }

    /** H21 and H22: a keyword searched opens its results; a result opens the game's challenge. */
    @Test
    public void searchOpensResultsAndChallenge() throws Exception {
        HomeActivity.Companion.launcherSearch(main);
        Activity search = open(main);
        row(search, R.id.rv_search_hot_game, 0);
        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText("大师");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        Activity results = open(search);
        assertEquals(HomeActivity.SEARCH_RESULT, flagOf(results));
        Activity challenge = tapRow(results, R.id.rv_search_result, 0);
        assertEquals(HomeActivity.CHALLENGE_DETAIL, flagOf(challenge));
        assertEquals(501, challenge.getIntent().getIntExtra("ACTIVITY_ID", 0));
        // A second keyword that matches nothing leaves no earlier result on the list.
        EditText again = results.findViewById(R.id.edt_search);
        again.setText("没有这个游戏");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.findViewById(R.id.tv_search_result_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.rv_search_result)).getAdapter().getItemCount());
    }
}
