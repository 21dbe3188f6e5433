package com.belvenor.lightgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.main.MainActivity;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvenor.lightgame.bean.result.ResultServer;
import com.belvenor.lightgame.net.ApiClient;
import com.belvenor.lightgame.utils.JsonUtils;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;
import com.belvenor.lightgame.view.ScratchView;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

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

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        state = State.of(server);
        System.setProperty("lightgame.server", server.baseUrl());
        // frames only as the clock moves: the start screen's animations repeat for ever
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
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
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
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
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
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

    /** H1: after login the home tab shows the server's balances and routes its shortcuts. */
    @Test
    public void homeShowsBalancesAndRoutesShortcuts() throws Exception {
        assertEquals(String.valueOf(user.coins), text(main, R.id.tv_home_my_coin));
        main.findViewById(R.id.iv_home_book).performClick();
        assertEquals(HomeActivity.BOOK_LIST, shadowOf(main).getNextStartedActivity().getIntExtra(HomeActivity.FLAG, -1));
        main.findViewById(R.id.iv_home_scratch).performClick();
        assertEquals(HomeActivity.SCRATCH_LIST, shadowOf(main).getNextStartedActivity().getIntExtra(HomeActivity.FLAG, -1));
    }

    /** H2: the sign video pays the day's reward once; the button then stays off. */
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

    /** H4: joining takes the margin once; the screen then waits for the punch window. */
    @Test
    public void punchDetailJoinTakesTheMargin() throws Exception {
        user.coins = 5000;
        Activity detail = joinPunch();
        await(() -> user.coins == 4000);
        await(() -> !detail.findViewById(R.id.bt_punch_detail_apply).isEnabled());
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
    }

    /** H9: the reader opened on a bought chapter buys the next paid one ahead (50010 → buy with coins). */
    @Test
    public void readerBuysTheNextChapterAhead() throws Exception {
        user.coins = 1000;
        HomeActivity.Companion.launcherBookDetail(main, 1);
        Activity detail = open(main);
        await(() -> text(detail, R.id.tv_book_detail_name).equals("逆天邪神"));
        Activity reader = tapRow(detail, R.id.rv_book_detail, 2);
        await(() -> text(reader, R.id.tv_book_content_title).equals("逆天邪神"));
        await(() -> user.coins == 800 && JsonUtils.INSTANCE.isChapterCached(104));
    }

    /** H10 and H11: a card from the list is scratched; the chance is spent and the card pays. */
    @Test
    public void scratchSpendsTheChanceAndPays() throws Exception {
        Activity list = tapOpen(main, R.id.iv_home_scratch);
        Activity detail = tapRow(list, R.id.rv_scratch_list, 0);
        assertEquals(HomeActivity.SCRATCH_DETAIL, flagOf(detail));
        int coins = user.coins;
        idle();
        ((ScratchView) detail.findViewById(R.id.sv_scratch_detail_rv)).clear(); // the user's wipe
        await(() -> user.coins == coins + 500);
        int second = detail.getIntent().getIntExtra("SCRATCH_ID", 0) + 1;
        JSONObject again = json(ApiClient.Instance.getInstance().welfareService().scratch(second, token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst());
        assertEquals(50004, again.getInt("code"));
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
        await(() -> user.coins == coins + 3 * 300);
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

    /** H17 and H18: the download list opens an activity's detail with its game. */
    @Test
    public void downloadListOpensDetail() throws Exception {
        HomeActivity.Companion.launcherDownloadList(main);
        Activity detail = tapRow(open(main), R.id.rv_download_list, 0);
        assertEquals(HomeActivity.DOWNLOAD_DETAIL, flagOf(detail));
        await(() -> text(detail, R.id.tv_download_detail_name).equals("疯狂赛车  下载试玩"));
    }

    /** H19 and H20: the play list opens its detail; a server list shows the servers given. */
    @Test
    public void playListAndServerList() throws Exception {
        HomeActivity.Companion.launcherPlayList(main);
        assertEquals(HomeActivity.PLAY_DETAIL, flagOf(tapRow(open(main), R.id.rv_play_list, 0)));
        ArrayList<ResultServer> servers = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("[{\"id\":1,\"name\":\"1服\"},{\"id\":2,\"name\":\"2服\"}]", ResultServer[].class)));
        HomeActivity.Companion.launcherServerList(main, "消消乐大师", servers);
        row(open(main), R.id.rv_server_list, 1);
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
    }
}
