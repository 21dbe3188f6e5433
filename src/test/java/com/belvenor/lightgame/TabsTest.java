/*
 * Drives the mine, share, red envelope, welfare and earn features against a fresh StubServer for
 * each test. It either taps through MainActivity's tabs and the activities they start, or calls
 * presenters with small anonymous views that record their callbacks. setUp repeats the start-up's
 * init and device login and keeps the server's State.User for that device, so tests set balances
 * on it before acting and read them back afterwards. RxJava io work runs on a counting pool and
 * the choreographer is paused, so idle, await and settle decide how far requests and the main
 * looper advance. tearDown undoes the scheduler hook and the property and stops the server.
 */
package com.belvenor.lightgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import com.belvenor.lightgame.earn.EarnFragment;
import com.belvenor.lightgame.red_envelope.RedEnvelopeFragment;
import com.belvenor.lightgame.share.ShareActivity;
import com.belvenor.lightgame.share.ShareFragment;
import com.belvenor.lightgame.wechat_red_envelope.WechatRedEnvelopeFragment;
import com.belvenor.lightgame.welfare.WelfareFragment;
import android.view.View;
import android.view.ViewGroup;
import com.belvenor.lightgame.common.CommonActivity;
import com.belvenor.lightgame.mine.collection.CollectionFragment;
import com.belvenor.lightgame.utils.FragmentNavigator;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.lightgame.home.HomeFragment;
import com.belvenor.lightgame.main.MainActivity;
import com.belvenor.lightgame.mine.MineActivity;
import com.belvenor.lightgame.mine.MineFragment;
import com.belvenor.lightgame.view.dialog.ReceiveSuccessDialog;
import com.melvilia.task.api.TaskApi;
import com.valmeren.boxsdk.page.BoxActivity;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.os.Looper;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvenor.lightgame.red_envelope.RedEnvelopeActivity;
import com.belvenor.lightgame.view.ScratchView;
import com.belvenor.lightgame.welfare.WelfareActivity;
import org.robolectric.Robolectric;

import com.belvenor.lightgame.bean.result.ResultAchievementInfo;
import com.belvenor.lightgame.bean.result.ResultReceiveRedEnvelope;
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail;
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeList;
import com.belvenor.lightgame.bean.result.ResultWeChatConfig;
import com.belvenor.lightgame.bean.result.ResultWithdraw;
import com.belvenor.lightgame.bean.result.ResultWithdrawConfig;
import com.belvenor.lightgame.bean.result.ResultWithdrawRecord;
import com.belvenor.lightgame.bean.result.ResultDiamondScratch;
import com.belvenor.lightgame.bean.result.ResultTeamInfo;
import com.belvenor.lightgame.bean.result.ResultTeamRank;
import com.belvenor.lightgame.mine.switch_.Switch;
import com.belvenor.lightgame.mine.switch_.SwitchPresenter;
import com.belvenor.lightgame.share.team.Team;
import com.belvenor.lightgame.share.team.TeamPresenter;
import com.belvenor.lightgame.share.team.detail.TeamDetail;
import com.belvenor.lightgame.share.team.detail.TeamDetailPresenter;
import com.belvenor.lightgame.welfare.diamondscratch.DiamondScratch;
import com.belvenor.lightgame.welfare.diamondscratch.DiamondScratchPresenter;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.mine.achievement.Achievement;
import com.belvenor.lightgame.mine.achievement.AchievementPresenter;
import com.belvenor.lightgame.mine.bind.Bind;
import com.belvenor.lightgame.mine.bind.BindPresenter;
import com.belvenor.lightgame.mine.withdraw.Withdraw;
import com.belvenor.lightgame.mine.withdraw.WithdrawPresenter;
import com.belvenor.lightgame.mine.withdraw.record.list.WithdrawRecordList;
import com.belvenor.lightgame.mine.withdraw.record.list.WithdrawRecordListPresenter;
import com.belvenor.lightgame.net.ApiClient;
import com.belvenor.lightgame.red_envelope.RedEnvelope;
import com.belvenor.lightgame.red_envelope.RedEnvelopePresenter;
import com.belvenor.lightgame.red_envelope.publish.RedEnvelopePublish;
import com.belvenor.lightgame.red_envelope.publish.RedEnvelopePublishPresenter;
import com.belvenor.lightgame.red_envelope.receive_list.RedEnvelopeReceiveList;
import com.belvenor.lightgame.red_envelope.receive_list.RedEnvelopeReceiveListPresenter;
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeCondition;
import com.belvenor.lightgame.utils.JsonUtils;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;
import stubserver.TabsRoutes;

/** Mine (M) and red envelope / share / welfare (R) jobs through the tab presenters and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private StubServer server;
    /**
     * The server's account records; tests add users through state.login and read amounts such as
     * bindMobileCoin from it.
     */
    private State state;
    /**
     * The record of this device's account. Tests write coins, cash and mobile on it directly and
     * assert on the same object after requests.
     */
    private State.User user;
    /**
     * Messages that presenter views pass to showToast or onError, in the order they arrive.
     */
    private final List<String> toasts = new ArrayList<>();
    private Application app;
    /**
     * Set only by tab(); fragment(), taps on main and main.newIntent need it to have run first.
     */
    private ActivityController<MainActivity> main;
    /** The app's Schedulers.io() work runs here, counted, so a test can tell when its requests are answered. */
    private final ExecutorService io = Executors.newCachedThreadPool();
    /**
     * Number of io tasks handed in and not yet finished; settle waits for it to reach zero.
     */
    private final AtomicInteger running = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // frames only as the clock moves: the floating envelope's endless animation would keep idle() busy
        ShadowChoreographer.setPaused(true);
        // Each task is counted before it goes to the pool, so running stays above zero from
        // hand-in to the end of run. The finally lowers it even when the task throws.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> {
            running.incrementAndGet();
            io.execute(() -> {
                try { task.run(); } finally { running.decrementAndGet(); }
            });
        }));
        app = RuntimeEnvironment.getApplication();
        // AppState is cleared first, so values an earlier test left, such as the user id or coin
        // amount, cannot satisfy this test's waits.
        AppState.INSTANCE.clear();
        server = StubServer.start(0);
        state = State.of(server);
        // Set before the first ApiClient call below, so these requests go to this test's server.
        System.setProperty("lightgame.server", server.baseUrl());
        JsonUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.setAppVersion("tabs-device");
        // what the start-up does: a session key, then a device login
        String key = ApiClient.Instance.getInstance().commonService().init(ParamsUtils.INSTANCE.getInitBody()).blockingFirst().getData().getKey();
        AppState.INSTANCE.parseEncodedParam(key);
        JSONObject login = new JSONObject(ApiClient.Instance.getInstance().mineService().deviceLogin(ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst().string());
        SharedPrefUtils.instance.putToken(login.getJSONObject("data").getString("token"));
        // The first user in the state is taken as the one this login made; tests add friends only
        // after this.
        user = state.users.values().iterator().next();
    }

    @After
    public void tearDown() {
        // Reverses setUp: the property is cleared and the io hook removed, so later code gets
        // RxJava's own io scheduler. Then the pool is interrupted and the server stopped.
        System.clearProperty("lightgame.server");
        RxJavaPlugins.setIoSchedulerHandler(null);
        io.shutdownNow();
        server.stop();
    }

    private String token() {
        // Read on every call, so after a switch-account login stores a new token, later requests
        // use it.
        return SharedPrefUtils.instance.getToken();
    }

    /** One frame: the clock moves so the paused choreographer lays out (its sync barrier holds plain posts). */
    private static void idle() {
        // 20 ms of looper time per call. With the choreographer paused, this is what lets a frame
        // and the messages due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Until the state holds; the bound (minutes) only keeps a broken job from hanging the run. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The bound is in real time, not looper time; each round runs one frame and sleeps 10 ms
        // so io threads can answer.
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(5);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Until the app's requests are answered and shown: none running, then a frame, so the answers they posted run. */
    private void settle() throws InterruptedException {
        // One pass may not be enough: the frame that runs posted answers can start new requests,
        // such as a list reload. The loop repeats until a frame leaves nothing running.
        do {
            await(() -> running.get() == 0);
            idle();
        } while (running.get() != 0);
    }

    /** The launcher as a user starts it (permissions granted), then one of its tabs tapped: the tab's fragment. */
    private <F extends Fragment> F tab(int tabId, Class<F> cls) throws Exception {
        // The three permissions are granted on the shadow application before MainActivity is
        // built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // HomeFragment shows first; waiting for it means the launcher has finished starting before
        // the tab is tapped.
        await(() -> fragment(HomeFragment.class) != null);
        tap(main.get(), tabId);
        // The wait covers the view too, since a fragment can be found by its tag before its view
        // exists.
        await(() -> fragment(cls) != null && fragment(cls).getView() != null);
        return cls.cast(fragment(cls));
    }

    private Fragment fragment(Class<?> cls) {
        // Looks the fragment up by the class's full name as its tag, so it returns null until the
        // app has added one under that tag.
        return main.get().getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    private static void tap(Fragment f, int id) throws InterruptedException {
        tap(f.getView().findViewById(id));
    }

    /** As a user taps: once the view's screen has laid it out. */
    private static void tap(View v) throws InterruptedException {
        // A view not yet laid out is waited for first; after the click, one frame lets the work
        // the click posted begin.
        await(v::isLaidOut);
        v.performClick();
        idle();
    }

    /** The activity the last tap started, of the host class the caller's launcher names, brought up. */
    private <A extends Activity> A opened(Class<A> cls) throws InterruptedException {
        // peek only looks, so it can be polled; get then consumes the intent, so the next opened()
        // sees only later starts.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails when the tap started a different activity class than the caller expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the intent is built into a live activity here.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog reads as null, so waits on dialog() wait for one that is showing.
        return d != null && d.isShowing() ? d : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The text of the app's toast last shown (ToastUtils shows its own view). */
    private static String toast() {
        // One frame runs first so a toast posted by the last answer has been shown. The text comes
        // from tv_toast in the toast's own view; null when no toast was shown.
        idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** M1 and M4: the mine tab shows the account the server keeps; tapping the invite code copies it. */
    @Test
    public void mineTabShowsTheAccountAndCopiesTheInviteCode() throws Exception {
        // Balances are set on the server's record before the tab loads, so the 1234 on screen can
        // only come from the server's answer.
        user.coins = 1234;
        user.cash = 250;
        MineFragment mine = tab(R.id.ll_main_mine, MineFragment.class);
        // The coin text fills in when the user info answers; the other fields are read after it.
        await(() -> text(mine, R.id.tv_mine_coin).equals("1234"));
        assertEquals(user.inviteCode, text(mine, R.id.tv_mine_invite_code));
        assertEquals(user.nickname, text(mine, R.id.tv_mine_name));
        assertEquals(app.getString(R.string.unbound), text(mine, R.id.tv_mine_phone));
        tap(mine, R.id.rl_mine_invite);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviteCode, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** M2: the task-wall entries open the task box, the task SDK and the game box. */
    @Test
    public void mineTaskWallsOpenTheirBoxes() throws Exception {
        MineFragment mine = tab(R.id.ll_main_mine, MineFragment.class);
        // The task-wall entries use the loaded user id (the task SDK's account is checked against
        // it), so the test waits until AppState holds it.
        await(() -> AppState.INSTANCE.getUserId() == user.id);
        tap(mine, R.id.iv_mine_game_1);
        assertEquals(BoxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(mine, R.id.iv_mine_game_2);
        // This entry starts no activity here; the check reads the account TaskApi last received
        // instead.
        assertEquals(String.valueOf(user.id), TaskApi.getInstance().lastAccount);
        tap(mine, R.id.tv_mine_to_make_money);
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** M3: an empty code is refused by the dialog; a friend's code pays both sides. */
    @Test
    public void inviterCodePaysARedEnvelope() throws Exception {
        // A second account, made by logging in as another device, whose invite code is then
        // entered.
        State.User friend = state.login("friend-device");
        MineFragment mine = tab(R.id.ll_main_mine, MineFragment.class);
        tap(mine, R.id.ll_mine_red_envelope);
        Dialog input = dialog();
        // Confirming with the field still empty must only toast and leave the dialog open for the
        // second try.
        tap(input.findViewById(R.id.bt_dialog_confirm));
        assertEquals(app.getString(R.string.can_not_input_empty_string), toast());
        ((EditText) input.findViewById(R.id.edt_dialog_invitation_code)).setText(friend.inviteCode);
        tap(input.findViewById(R.id.bt_dialog_confirm));
        await(() -> dialog() instanceof ReceiveSuccessDialog);
        // Both accounts hold 0 coins before this, so 1000 each is the reward for this one binding.
        assertEquals(1000, user.coins);
        assertEquals(1000, friend.coins);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** M8: real-name verification: a name of the wrong form is refused by the app; a good one is kept by the server. */
    @Test
    public void realNameIsVerifiedFromTheMineTab() throws Exception {
        tap(tab(R.id.ll_main_mine, MineFragment.class), R.id.ll_mine_real_name);
        MineActivity page = opened(MineActivity.class);
        // The ID number stays the same for both tries, so the first refusal comes only from the
        // Latin-letter name.
        type(page, R.id.edt_real_name, "Li Lei");
        type(page, R.id.edt_id_num, "11010519491231002X");
        tap(page, R.id.bt_submit);
        assertEquals(app.getString(R.string.real_name_wrong_format), toast());
        type(page, R.id.edt_real_name, "李雷");
        tap(page, R.id.bt_submit);
        // The page finishing is the sign the server accepted; the flag is then checked on the
        // server itself.
        await(page::isFinishing);
        assertEquals(true, userInfo().get("has_identity_info"));
    }

    private java.util.Map<?, ?> userInfo() throws Exception {
        // Asks the server directly with the stored token, apart from any screen. Gson turns the
        // data object into a Map, where a JSON true becomes Boolean.TRUE, so the later equality
        // with true holds.
        JSONObject o = new JSONObject(ApiClient.Instance.getInstance().mineService().getUserInfo(token(), ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst().string());
        return new com.google.gson.Gson().fromJson(o.getJSONObject("data").toString(), java.util.Map.class);
    }

    /** M10 and M5: settings change the nickname the mine tab then shows; about shows the version and opens the agreement. */
    @Test
    public void settingsRenameAndAboutOpensTheAgreement() throws Exception {
        MineFragment mine = tab(R.id.ll_main_mine, MineFragment.class);
        tap(mine, R.id.iv_mine_setting);
        MineActivity setting = opened(MineActivity.class);
        tap(setting, R.id.ll_setting_nickname);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_nickname)).setText("小明");
        tap(d.findViewById(R.id.bt_nickname_confirm));
        await(() -> text(setting, R.id.tv_setting_nickname).equals("小明"));
        // The nickname must be saved on the server record, not just shown on the settings page.
        assertEquals("小明", user.nickname);
        tap(setting, R.id.ll_setting_about);
        MineActivity about = opened(MineActivity.class);
        // The about page must contain the versionName the package manager reports for this app.
        assertTrue(text(about, R.id.tv_about_version).contains(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName));
        tap(about, R.id.tv_about_agreement);
        assertEquals(CommonActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming MainActivity is expected to make the mine tab load again and show
        // the new name.
        main.pause().resume();
        await(() -> text(mine, R.id.tv_mine_name).equals("小明"));
    }

    /** M13: the wallet from the coin balance shows the coin log, the balance tab the cash log. */
    @Test
    public void walletShowsCoinAndCashLogs() throws Exception {
        // 5000 fen is 50.00 yuan, the text later expected on the balance tab.
        user.cash = 5000;
        State.User friend = state.login("friend-device");
        MineFragment mine = tab(R.id.ll_main_mine, MineFragment.class);
        tap(mine, R.id.ll_mine_red_envelope);
        ((EditText) dialog().findViewById(R.id.edt_dialog_invitation_code)).setText(friend.inviteCode);
        tap(dialog().findViewById(R.id.bt_dialog_confirm));
        // The invite reward is the one entry the coin log should list.
        await(() -> user.coins == 1000);
        tap(mine, R.id.tv_mine_coin);
        MineActivity wallet = opened(MineActivity.class);
        RecyclerView rows = wallet.findViewById(R.id.rv_wallet_detail);
        // both loads (the view's and onResume's) answered: a later one would switch back to the coin tab
        settle();
        assertEquals("1000", text(wallet, R.id.tv_wallet_coin));
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(wallet, R.id.ll_wallet_rmb);
        settle();
        // Cash was written straight to the record, not earned through a request, so the cash log
        // stays empty while the balance shows 50.00.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("50.00", text(wallet, R.id.tv_wallet_rmb));
    }

    /** M9: the collections list the punch-in activities joined (nothing in the app opens it: hosted as MineActivity hosts its screens). */
    @Test
    public void collectionsListTheJoinedActivities() throws Exception {
        user.coins = 5000;
        // joined as the punch-in detail screen joins
        ApiClient.Instance.getInstance().earnService().applyPunchActivity(token(), ParamsUtils.INSTANCE.getJoinActivityBody(1, 1, 3)).blockingFirst();
        MineActivity host = Robolectric.buildActivity(MineActivity.class).setup().get();
        // CollectionFragment is placed into the host's frameLayout through FragmentNavigator, the
        // way MineActivity shows its own screens.
        FragmentNavigator.INSTANCE.replace(host.getSupportFragmentManager(), new CollectionFragment(), R.id.frameLayout);
        idle();
        RecyclerView running = host.findViewById(R.id.rv_collection);
        // The list fills when its request answers; the one joined activity gives one row.
        await(() -> running.getAdapter().getItemCount() == 1);
    }

    /** M11: the address form needs an area; the picker's area is saved with the address (the luck wheel's prize opens it). */
    @Test
    public void shippingAddressIsSavedWithThePickedArea() throws Exception {
        MineFragment mine = tab(R.id.ll_main_mine, MineFragment.class);
        MineActivity.Companion.startShippingAddress(mine.getActivity());
        MineActivity page = opened(MineActivity.class);
        type(page, R.id.edt_shipping_address_consignee, "王芳");
        type(page, R.id.edt_shipping_address_phone, "13800000009");
        type(page, R.id.edt_shipping_address_detail, "长安街1号");
        // Saving before an area is picked must be refused with the incomplete-form toast.
        tap(page, R.id.bt_shipping_address_save);
        await(() -> "请填写完整的收货信息".equals(toast()));
        tap(page, R.id.tv_shipping_address_area);
        // The area picker is a dialog. Its first Button in breadth-first order is confirmed
        // without scrolling, and the next wait expects that selection as the area text.
        await(() -> findButton(dialog()) != null);
        tap(findButton(dialog()));
        await(() -> text(page, R.id.tv_shipping_address_area).equals("北京市北京市东城区"));
        tap(page, R.id.bt_shipping_address_save);
        await(() -> app.getString(R.string.update_address_success).equals(toast()));
    }

    /**
     * Walks the dialog's views breadth-first from the decor view and returns the first Button met.
     * A button nearer the root therefore wins over a deeper one; null when there is no dialog or
     * no button.
     */
    private static android.widget.Button findButton(Dialog d) {
        if (d == null) return null;
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>(List.of(d.getWindow().getDecorView()));
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof android.widget.Button) return (android.widget.Button) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) q.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** R4, R6: the share tab shows the friends who entered my code and what they brought; the code is copied; a friend opens in detail. */
    @Test
    public void shareTabShowsInvitedFriendsAndOpensOne() throws Exception {
        State.User friend = state.login("friend-device");
        // The friend binds this user's code through the API before the tab opens, so the share tab
        // should count one invite and 1000 coins income.
        ApiClient.Instance.getInstance().mineService().bindInvitationCode(friend.token, ParamsUtils.INSTANCE.getInputInviteCodeBody(user.inviteCode)).blockingFirst();
        ShareFragment share = tab(R.id.ll_main_share, ShareFragment.class);
        await(() -> text(share, R.id.tv_share_coin_income).equals("1000"));
        assertTrue(text(share, R.id.tv_share_all_invite_num).contains("1"));
        tap(share, R.id.tv_share_copy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviteCode, clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(share, R.id.tv_share_my_friends);
        RecyclerView friends = share.getView().findViewById(R.id.rv_share_my_friends);
        // The row is tapped only once position 0 has a bound holder.
        await(() -> friends.findViewHolderForAdapterPosition(0) != null);
        tap(friends.findViewHolderForAdapterPosition(0).itemView);
        ShareActivity detail = opened(ShareActivity.class);
        assertEquals(friend.nickname, text(detail, R.id.tv_friend_name));
        assertEquals("未获得", text(detail, R.id.tv_friend_status));
    }

    /** R5: the mine tab's share opens the poster with my code; a WeChat share claims the day's share reward once. */
    @Test
    public void posterShareClaimsTheShareReward() throws Exception {
        // The poster page must show this account's invite code before the share buttons are tried.
        tap(tab(R.id.ll_main_mine, MineFragment.class), R.id.iv_mine_share);
        ShareActivity poster = opened(ShareActivity.class);
        await(() -> text(poster, R.id.tv_share_view_invite_code).equals(user.inviteCode));
        tap(poster, R.id.iv_share_tool_wechat_friend);
        // The first share of the day pays 500 to an account at 0. The second, through the other
        // button, gets the refusal toast and coins stay at 500.
        await(() -> user.coins == 500);
        tap(poster, R.id.iv_share_tool_wechat_circle);
        await(() -> "今日已领取分享奖励".equals(toast()));
        assertEquals(500, user.coins);
    }

    /** M15 on screen: the withdraw page shows the cash balance and the amount needed in yuan (fen / 100). */
    @Test
    public void withdrawPageShowsCashInYuan() throws Exception {
        // 30 fen is shown as 30 / 100 with two decimals: 0.30.
        user.cash = 30;
        tap(tab(R.id.ll_main_mine, MineFragment.class), R.id.tv_mine_rmb_withdraw);
        MineActivity page = opened(MineActivity.class);
        // Waits until every request has answered and its answer has been shown before reading the
        // texts.
        settle();
        assertEquals("0.30元", text(page, R.id.tv_withdraw_amount));
        assertEquals("0.30元", text(page, R.id.tv_withdraw_need_amount));
    }

    /** R1 on screen: the open dialog tells a sold-out envelope, and gives the pay rate as a multiple. */
    @Test
    public void envelopeDialogTellsSoldOutAndThePayRate() throws Exception {
        user.coins = 2000;
        State.User friend = state.login("friend-device");
        State.User other = state.login("other-device");
        // The friend's 1100 coins cover exactly the two sends below: 100 in one share and 1000 in
        // five.
        friend.coins = 1100;
        other.coins = 150;
        com.belvenor.lightgame.net.RedEnvelopeService api = ApiClient.Instance.getInstance().redEnvelopeService();
        api.sendRedEnvelope(friend.token, ParamsUtils.INSTANCE.getSendRedEnvelopeBody(100, 1, new ArrayList<>(List.of(1)))).blockingFirst();
        api.sendRedEnvelope(friend.token, ParamsUtils.INSTANCE.getSendRedEnvelopeBody(1000, 5, new ArrayList<>(List.of(1)))).blockingFirst();
        // The other account (150 coins) opens envelope 1 with guess 5. The test then expects row 0
        // to be a sold-out envelope and row 1 an open one.
        api.openRedEnvelope(1, other.token, ParamsUtils.INSTANCE.getReceiveRedEnvelopeBody(5)).blockingFirst();
        RedEnvelopeFragment hall = tab(R.id.ll_main_red_envelope, RedEnvelopeFragment.class);
        RecyclerView rows = hall.getView().findViewById(R.id.rv_red_envelope);
        // Waits for both the coin amount and a bound second row, since both taps below need them.
        await(() -> AppState.INSTANCE.getCoinAmount() == 2000 && rows.findViewHolderForAdapterPosition(1) != null);
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_red_envelope_left_bg));
        assertEquals("手慢了，红包已被抢完", ((TextView) dialog().findViewById(R.id.tv_red_envelope_dialog_tips)).getText().toString());
        // The first dialog is closed so the next dialog() returns the second envelope's dialog.
        tap(dialog().findViewById(R.id.iv_red_envelope_dialog_close));
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_red_envelope_left_bg));
        assertEquals("选择一个雷号，踩雷需赔付1.5倍", ((TextView) dialog().findViewById(R.id.tv_red_envelope_dialog_can_open_tips)).getText().toString());
    }

    /** R7, R8 on screen: once a team is created the floating envelope opens its detail; a new name shows in the rank list. */
    @Test
    public void newTeamOpensFromTheFloatAndItsRankShowsTheNewName() throws Exception {
        tab(R.id.ll_main_mine, MineFragment.class);
        await(() -> AppState.INSTANCE.getUserId() == user.id);
        // The mine tab was opened first so the user id has loaded before the floating envelope is
        // tapped.
        tap(main.get(), R.id.iv_main_float_red_envelope);
        tap(opened(ShareActivity.class), R.id.tv_team_create);
        // Creating the team starts one more activity; it is consumed next, so the following
        // opened() reads the second tap on the floating envelope.
        await(() -> user.hasFightTeam && shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity();
        tap(main.get(), R.id.iv_main_float_red_envelope);
        ShareActivity team = opened(ShareActivity.class);
        // On the second tap, after the team exists, the floating envelope must open ShareActivity
        // with the TEAM_DETAIL flag.
        assertEquals(ShareActivity.TEAM_DETAIL, team.getIntent().getIntExtra(ShareActivity.FLAG, 0));
        tap(team, R.id.tv_team_detail_rank);
        tap(team, R.id.tv_team_detail_name);
        ((EditText) dialog().findViewById(R.id.edt_team_name)).setText("闪电队");
        tap(dialog().findViewById(R.id.bt_team_name_confirm));
        RecyclerView rank = team.findViewById(R.id.rv_team_detail_rank);
        // The rank list's first row is expected to show the new name once the rename has answered
        // and the list reloaded.
        await(() -> rank.findViewHolderForAdapterPosition(0) != null
            && text(rank.findViewHolderForAdapterPosition(0).itemView, R.id.tv_team_rank_name).equals("闪电队"));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** R10: the earn list opened through MAIN_FLAG 2 shows the server's activities. */
    @Test
    public void earnListShowsTheActivities() throws Exception {
        tab(R.id.ll_main_mine, MineFragment.class);
        // MainActivity is already running; the new intent with MAIN_FLAG set to
        // RESULT_CODE_SWITCH_EARN switches it to the earn fragment.
        main.newIntent(new Intent().putExtra(MainActivity.MAIN_FLAG, MainActivity.RESULT_CODE_SWITCH_EARN));
        await(() -> fragment(EarnFragment.class) != null && fragment(EarnFragment.class).getView() != null);
        Fragment earn = fragment(EarnFragment.class);
        // The download section becoming visible is taken as the sign the activities have loaded;
        // the list is counted after it.
        await(() -> earn.getView().findViewById(R.id.ll_earn_download).getVisibility() == View.VISIBLE);
        assertTrue(((RecyclerView) earn.getView().findViewById(R.id.rv_earn_challenge)).getAdapter().getItemCount() > 0);
    }

    /** R9 from its button: today's cash envelope is locked until three videos are watched, then pays. */
    @Test
    public void wechatEnvelopeTabOpensAfterItsVideos() throws Exception {
        WechatRedEnvelopeFragment wechat = tab(R.id.iv_main_wechat_red_envelope, WechatRedEnvelopeFragment.class);
        // Receiving before any video must be refused with the unlock toast.
        tap(wechat, R.id.iv_wechat_red_envelope_receive);
        await(() -> "看完视频后解锁".equals(toast()));
        for (int i = 1; i <= 3; i++) {
            tap(wechat, R.id.iv_wechat_red_envelope_play);
            // After the i-th play the counter reads num_times_format with i and 3, e.g. the second
            // play formats "2" and "3".
            String seen = app.getString(R.string.num_times_format, String.valueOf(i), "3");
            await(() -> text(wechat, R.id.tv_wechat_red_envelope_times).equals(seen));
        }
        tap(wechat, R.id.iv_wechat_red_envelope_receive);
        // The envelope pays 30 fen of cash, and the coin balance stays at 0.
        await(() -> user.cash == 30);
        assertEquals(0, user.coins);
    }

    /** R1: with no sends left, the add button offers a video; the server refills the count it grants. */
    @Test
    public void sendCountIsRefilledByAVideo() throws Exception {
        // 30000 coins cover three sends of 1000; after them the hall is expected to report 0 sends
        // left.
        user.coins = 30000;
        for (int i = 0; i < 3; i++) {
            ApiClient.Instance.getInstance().redEnvelopeService().sendRedEnvelope(token(),
                ParamsUtils.INSTANCE.getSendRedEnvelopeBody(1000, 2, new ArrayList<>(Arrays.asList(1)))).blockingFirst();
        }
        RedEnvelopeFragment hall = tab(R.id.ll_main_red_envelope, RedEnvelopeFragment.class);
        await(() -> AppState.INSTANCE.getSSendRedEnvelopeTime() == 0 && AppState.INSTANCE.getUserId() == user.id);
        tap(hall, R.id.iv_red_envelope_add);
        // With no sends left, add shows the video offer; confirming it is expected to set the
        // count back to 3.
        tap(dialog().findViewById(R.id.bt_dialog_confirm));
        await(() -> AppState.INSTANCE.getSSendRedEnvelopeTime() == 3);
        tap(hall, R.id.iv_red_envelope_add);
        // With sends available again, add opens the publish screen instead of the offer.
        assertEquals(RedEnvelopeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** R11, R13-R15: each card of the welfare tab costs its price and opens its game on the card bought. */
    @Test
    public void welfareCardsOpenTheirGames() throws Exception {
        // 3000 = 800 + 1000 + 1200, so buying the three cards ends at 0 coins, as the last check
        // asserts.
        user.coins = 3000;
        Fragment welfare = tab(R.id.ll_main_welfare, WelfareFragment.class);
        RecyclerView cards = welfare.getView().findViewById(R.id.rv_welfare_scratch);
        await(() -> cards.getAdapter().getItemCount() == 4);
        // rows[i] and prices[i] belong to list position i + 1; position 0 is not bought here.
        int[] rows = {R.id.rv_fruit_scratch_1, R.id.rv_lucky_number, R.id.rv_penalty_shootout_guess};
        int[] prices = {800, 1000, 1200};
        for (int i = 0; i < 3; i++) {
            // Measured and laid out by hand so the list binds holders for positions 1 to 3; the
            // paused choreographer would not lay it out on its own.
            cards.measure(0, 0);
            cards.layout(0, 0, 1080, 1920);
            cards.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            idle();
            // The balance is captured after the card opens its dialog but before confirming, so
            // the wait checks exactly one price coming off.
            int coins = user.coins;
            tap(dialog().findViewById(R.id.bt_new_scratch_tips_confirm));
            int price = prices[i];
            await(() -> user.coins == coins - price);
            // Each purchase opens WelfareActivity, whose grid for that card must fill before the
            // next card.
            WelfareActivity game = opened(WelfareActivity.class);
            RecyclerView grid = game.findViewById(rows[i]);
            await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        }
        assertEquals(0, user.coins);
    }

    /** M7: the SMS code is issued by the server and must match; binding changes the user. */
    @Test
    public void bindPhoneNeedsTheIssuedCode() throws Exception {
        boolean[] sent = {false};
        boolean[] bound = {false};
        BindPresenter presenter = new BindPresenter(new Bind.View() {
            public void bindSuccess() { bound[0] = true; }
            public void getCodeSuccess() { sent[0] = true; }
            public void showToast(String msg) { toasts.add(msg); }
        });
        presenter.getCode(token(), "13800000001");
        await(() -> sent[0]);
        // The code the server issued for this phone is read back from it.
        String code = TabsRoutes.smsCode(server, "13800000001", 1);
        // The wrong code always differs from the issued one: if 000000 was issued, 111111 is sent;
        // otherwise 000000.
        presenter.bind(token(), "13800000001", code.equals("000000") ? "111111" : "000000");
        await(() -> !toasts.isEmpty());
        assertEquals("验证码错误", toasts.get(0));
        // A refused bind leaves the record's mobile empty.
        assertEquals("", user.mobile);
        presenter.bind(token(), "13800000001", code);
        await(() -> bound[0]);
        assertEquals("13800000001", user.mobile);
        assertEquals("13800000001", AppState.INSTANCE.getUserMobile());
        // The account held 0 coins, so the balance after binding equals the reward bindMobileCoin.
        assertEquals(state.bindMobileCoin, user.coins);
    }

    /** M7 from the mine tab: after the bind, 赚更多 closes the page and hands the bound phone back. */
    @Test
    public void bindFromTheMineTabHandsThePhoneBack() throws Exception {
        tap(tab(R.id.ll_main_mine, MineFragment.class), R.id.ll_mine_phone);
        MineActivity page = opened(MineActivity.class);
        type(page, R.id.edt_bind_phone, "13800000002");
        tap(page, R.id.bt_bind_get_code);
        // Waits until the server has issued a code for this phone before typing it.
        await(() -> TabsRoutes.smsCode(server, "13800000002", 1) != null);
        type(page, R.id.edt_bind_code, TabsRoutes.smsCode(server, "13800000002", 1));
        tap(page, R.id.bt_bind);
        await(() -> dialog() != null && dialog().findViewById(R.id.bt_earn_more_money) != null);
        tap(dialog().findViewById(R.id.bt_earn_more_money));
        assertTrue(page.isFinishing());
        // Tapping the earn-more button must finish the page with result code 1002 and the phone in
        // the BIND_PHONE extra.
        assertEquals(1002, shadowOf(page).getResultCode());
        assertEquals("13800000002", shadowOf(page).getResultIntent().getStringExtra("BIND_PHONE"));
    }

    /** M6: the level follows the experience the server counts. */
    @Test
    public void achievementShowsTheLevelOfTheExperience() throws Exception {
        // Three login days are expected to count as 150 experience, in the silver level, among
        // five levels.
        user.loginDays = 3;
        ResultAchievementInfo.Data[] got = {null};
        new AchievementPresenter(new Achievement.View() {
            public void showLoading() { }
            public void showToast(String msg) { toasts.add(msg); }
            public void getLevelInfoSuccess(ResultAchievementInfo.Data info) { got[0] = info; }
        }).getLevelInfo(token());
        await(() -> got[0] != null);
        assertEquals(150, got[0].getExp_amount());
        assertEquals("白银", got[0].getUser_level().getName());
        assertEquals(5, got[0].getLevel_list().size());
    }

    /**
     * Records the config, the withdraw result and every message; the other callbacks are ignored.
     */
    private static class WithdrawView implements Withdraw.View {
        ResultWithdrawConfig.Data config;
        ResultWithdraw.Data result;
        final List<String> messages = new ArrayList<>();

        public void showLoading() { }
        public void showMessage(String msg) { messages.add(msg); }
        public void showWithdrawConfig(ResultWithdrawConfig.Data info) { config = info; }
        public void onSmsSent() { }
        public void onIdentityBound() { }
        public void onPhoneBound() { }
        public void bindPhoneAndIdentitySuccess() { }
        public void showWechatConfig(ResultWeChatConfig.Data result) { }
        public void showWithdrawResult(ResultWithdraw.Data r) { result = r; }
    }

    /**
     * Makes a new presenter for each call with the given withType, asks for records of type, and
     * returns the first list delivered.
     */
    private List<ResultWithdrawRecord.Data> records(int withType, int type) throws Exception {
        List<List<ResultWithdrawRecord.Data>> got = new ArrayList<>();
        new WithdrawRecordListPresenter(new WithdrawRecordList.View() {
            public void getWithdrawRecordSuccess(List<ResultWithdrawRecord.Data> list) { got.add(list); }
            public void showLoading() { }
            public void showToast(String msg) { toasts.add(msg); }
        }, withType).getWithdrawRecord(token(), type);
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** M14 and M16: exchanging turns coins into cash at 100 coins a fen and lists a completed record. */
    @Test
    public void exchangeTurnsCoinsIntoCashAndIsRecorded() throws Exception {
        user.coins = 5000;
        WithdrawView view = new WithdrawView();
        WithdrawPresenter presenter = new WithdrawPresenter(view, 0);
        presenter.getWithdrawConfig(token());
        await(() -> view.config != null);
        // The first config entry is used. With an amount of 10 fen, 5000 - 10 × 100 = 4000 coins
        // remain and cash becomes 10.
        int id = view.config.getConfig_list().get(0).getId();
        int fen = view.config.getConfig_list().get(0).getAmount();
        presenter.withdraw(token(), id);
        await(() -> view.result != null);
        assertEquals(5000 - fen * 100, user.coins);
        assertEquals(fen, user.cash);
        // The completed exchange appears once under type 1 with coin_amount fen × 100; type 2 must
        // stay empty.
        List<ResultWithdrawRecord.Data> done = records(0, 1);
        assertEquals(1, done.size());
        assertEquals(fen * 100, done.get(0).getCoin_amount());
        assertTrue(records(0, 2).isEmpty());
    }

    /** M15: a withdrawal needs a bound phone, then takes the cash and waits for review. */
    @Test
    public void withdrawNeedsAPhoneThenTakesTheCash() throws Exception {
        user.cash = 100;
        user.wechatName = "微信用户";
        WithdrawView view = new WithdrawView();
        WithdrawPresenter presenter = new WithdrawPresenter(view, 1);
        presenter.getWithdrawConfig(token());
        await(() -> view.config != null);
        // The config reports no bound phone, so the first withdraw below must be refused.
        assertFalse(view.config.getMobile_bind());
        int id = view.config.getConfig_list().get(0).getId();
        presenter.withdraw(token(), id);
        await(() -> !view.messages.isEmpty());
        assertEquals("请先绑定手机号", view.messages.get(0));
        // A refused withdrawal leaves the cash untouched.
        assertEquals(100, user.cash);
        // The phone is written straight on the server record, so the retry passes the phone check.
        user.mobile = "13800000002";
        presenter.withdraw(token(), id);
        await(() -> view.result != null);
        assertEquals(1, view.result.getReview_status());
        // 100 - 70 = 30 fen taken by the first config entry; the request waits with review status
        // 1 and one type 2 record.
        assertEquals(70, user.cash);
        assertEquals(1, records(1, 2).size());
    }

    /** R1, R2 and R3: publishing takes the sender's coins; opening pays, a thunder costs the grabber, a second open is refused. */
    @Test
    public void publishedEnvelopeIsOpenedOnceAndPaysThenShowsItsLog() throws Exception {
        user.coins = 10000;
        List<ResultRedEnvelopeList.Data> lists = new ArrayList<>();
        List<ResultReceiveRedEnvelope.Data> opened = new ArrayList<>();
        RedEnvelopePresenter hall = new RedEnvelopePresenter(new RedEnvelope.View() {
            public void onRedEnvelopeList(String action, ResultRedEnvelopeList.Data data) { lists.add(data); }
            public void onOpenSuccess(ResultReceiveRedEnvelope.Data data) { opened.add(data); }
            public void onError(String msg) { toasts.add(msg); }
            public void showLoading() { }
        });
        hall.getRedEnvelopeList(token(), "init", 0);
        await(() -> !lists.isEmpty());
        boolean[] sent = {false};
        RedEnvelopePublishPresenter publish = new RedEnvelopePublishPresenter(new RedEnvelopePublish.View() {
            public void getSendRedEnvelopeConditionSuccess(ResultRedEnvelopeCondition.Data data) { }
            public void sendRedEnvelopeSuccess() { sent[0] = true; }
            public void showToast(String msg) { toasts.add(msg); }
        });
        // Publishing 1000 coins in two shares with thunders 1 and 2 takes them from the sender:
        // 10000 - 1000 = 9000.
        publish.sendRedEnvelope(token(), 1000, 2, new ArrayList<>(Arrays.asList(1, 2)));
        await(() -> sent[0]);
        assertEquals(9000, user.coins);

        hall.getRedEnvelopeList(token(), "init", 0);
        await(() -> lists.size() == 2);
        ResultRedEnvelopeDetail.Data mine = null;
        ResultRedEnvelopeDetail.Data other = null;
        // The reloaded list is split by is_self_pack: this user's own envelope and one from
        // someone else.
        for (ResultRedEnvelopeDetail.Data d : lists.get(1).getList()) {
            if (d.is_self_pack()) mine = d; else other = d;
        }
        assertNotNull(mine);
        assertNotNull(other);
        // The list load is expected to refresh AppState's coin amount to the server's 9000.
        assertEquals(9000, AppState.INSTANCE.getCoinAmount());
        // the hall's first envelope has thunder 3: guessing 3 hits it
        hall.openRedEnvelope(token(), other.getId(), 3);
        await(() -> !opened.isEmpty());
        // The first open answers state 0; the second open of the same envelope answers state 1 and
        // pays nothing more.
        assertEquals(0, opened.get(0).getState());
        hall.openRedEnvelope(token(), other.getId(), 3);
        await(() -> opened.size() == 2);
        assertEquals(1, opened.get(1).getState());

        List<ResultRedEnvelopeDetail.Data> details = new ArrayList<>();
        new RedEnvelopeReceiveListPresenter(new RedEnvelopeReceiveList.View() {
            public void showLoading() { }
            public void showToast(String msg) { toasts.add(msg); }
            public void getRedEnvelopeDetailSuccess(ResultRedEnvelopeDetail.Data data) { details.add(data); }
        }).getRedEnvelopeDetail(token(), other.getId());
        await(() -> !details.isEmpty());
        ResultRedEnvelopeDetail.Data.FetchLog log = details.get(0).getFetch_logs().get(0);
        assertTrue(log.getHit_trap());
        // Final coins = 9000 + the random grab - the required payout on the thunder hit, e.g. 9000
        // + 300 - 500 = 8800.
        assertEquals(9000 + log.getRand_coin_amount() - other.getRequire_coin_amount(), user.coins);
    }

    /** R1: without the coins an envelope requires it is not opened. */
    @Test
    public void envelopeNeedsTheRequiredCoins() throws Exception {
        List<ResultRedEnvelopeList.Data> lists = new ArrayList<>();
        List<ResultReceiveRedEnvelope.Data> opened = new ArrayList<>();
        RedEnvelopePresenter hall = new RedEnvelopePresenter(new RedEnvelope.View() {
            public void onRedEnvelopeList(String action, ResultRedEnvelopeList.Data data) { lists.add(data); }
            public void onOpenSuccess(ResultReceiveRedEnvelope.Data data) { opened.add(data); }
            public void onError(String msg) { toasts.add(msg); }
            public void showLoading() { }
        });
        hall.getRedEnvelopeList(token(), "init", 0);
        await(() -> !lists.isEmpty());
        // The account holds 0 coins, so opening the first envelope with guess 5 answers state 3
        // and leaves the balance at 0.
        hall.openRedEnvelope(token(), lists.get(0).getList().get(0).getId(), 5);
        await(() -> !opened.isEmpty());
        assertEquals(3, opened.get(0).getState());
        assertEquals(0, user.coins);
    }

    /** R11, R12: a card costs its price (not enough coins says so), and each scratched cell pays what it shows. */
    @Test
    public void diamondCardCostsItsPriceAndPaysItsGrid() throws Exception {
        List<ResultDiamondScratch.Data> bought = new ArrayList<>();
        boolean[] noCoin = {false};
        DiamondScratch.View view = new DiamondScratch.View() {
            public void buyDiamondScratchSuccess(ResultDiamondScratch.Data result) { bought.add(result); }
            public void buyFailByNoCoin() { noCoin[0] = true; }
            public void showLoading() { }
            public void showToast(String msg) { toasts.add(msg); }
        };
        DiamondScratchPresenter presenter = new DiamondScratchPresenter(view);
        presenter.buyDiamondScratch(token());
        // The first purchase at 0 coins must end in buyFailByNoCoin, not a card.
        await(() -> noCoin[0]);
        user.coins = 500;
        presenter.buyDiamondScratch(token());
        await(() -> !bought.isEmpty());
        // Going from 500 to 0 shows the card's price is 500, so the sums below start from empty
        // balances.
        assertEquals(0, user.coins);
        ResultDiamondScratch.Data card = bought.get(0);
        int coins = 0;
        int cash = 0;
        for (int i = 0; i < card.getItem_list().size(); i++) {
            ResultDiamondScratch.Data.Item item = card.getItem_list().get(i);
            // A hit_result of 2 multiplies the reward, e.g. 10 × a multiple of 3 = 30; a 0 pays
            // nothing, and reward type 1 adds to cash, 2 to coins.
            int amount = item.getReward_info().getReward_amount() * (item.getHit_result() == 2 ? card.getHit_multiple_value() : 1);
            if (item.getHit_result() != 0 && item.getReward_info().getReward_type() == 1) cash += amount;
            if (item.getHit_result() != 0 && item.getReward_info().getReward_type() == 2) coins += amount;
            // Every cell is scratched in order, misses included, so the balances must end at
            // exactly the computed sums.
            presenter.scratch(token(), i);
        }
        // Copied into final locals so the lambda can read them.
        int wantCoins = coins;
        int wantCash = cash;
        await(() -> user.coins == wantCoins && user.cash == wantCash);
    }

    /** R7, R8: a team is created, named and shows its members. */
    @Test
    public void teamIsCreatedAndRenamed() throws Exception {
        boolean[] created = {false};
        new TeamPresenter(new Team.View() {
            public void showToast(String msg) { toasts.add(msg); }
            public void createTeamSuccess() { created[0] = true; }
        }).createTeam(token());
        await(() -> created[0]);
        // The server record must show the team after createTeam succeeds.
        assertTrue(user.hasFightTeam);
        List<ResultTeamInfo.Data> infos = new ArrayList<>();
        boolean[] renamed = {false};
        TeamDetailPresenter detail = new TeamDetailPresenter(new TeamDetail.View() {
            public void getTeamInfoSuccess(ResultTeamInfo.Data info, List<ResultTeamRank.Data> rank) { infos.add(info); }
            public void updateTeamNameSuccess() { renamed[0] = true; }
            public void showLoading() { }
            public void showToast(String msg) { toasts.add(msg); }
        });
        detail.updateTeamName(token(), "闪电队");
        await(() -> renamed[0]);
        detail.getTeamInfo(token());
        await(() -> !infos.isEmpty());
        // The rename must be read back from a fresh getTeamInfo, not only reported as a success.
        assertEquals("闪电队", infos.get(0).getTeam_name());
    }

    /** M12: logging in with a phone's SMS code switches to that phone's account. */
    @Test
    public void switchAccountLogsInWithTheSmsCode() throws Exception {
        // The phone is written on this account's record, so logging in with it returns this same
        // account.
        user.mobile = "13800000003";
        boolean[] sent = {false};
        boolean[] done = {false};
        SwitchPresenter presenter = new SwitchPresenter(new Switch.View() {
            public void loginSuccess() { done[0] = true; }
            public void showToast(String msg) { toasts.add(msg); }
            public void getCodeSuccess() { sent[0] = true; }
        });
        String oldToken = token();
        presenter.getCode(oldToken, "13800000003");
        await(() -> sent[0]);
        presenter.login("13800000003", TabsRoutes.smsCode(server, "13800000003", 2));
        await(() -> done[0]);
        // The login must replace the stored token with the account's own token and set AppState's
        // user id.
        assertFalse(oldToken.equals(token()));
        assertEquals(user.token, token());
        assertEquals(user.id, AppState.INSTANCE.getUserId());
    }

    /** R3 on screen: the detail host shows the sender and one row per grab. */
    @Test
    public void detailScreenListsTheGrabs() throws Exception {
        user.coins = 5000;
        List<ResultRedEnvelopeList.Data> lists = new ArrayList<>();
        List<ResultReceiveRedEnvelope.Data> opened = new ArrayList<>();
        RedEnvelopePresenter hall = new RedEnvelopePresenter(new RedEnvelope.View() {
            public void onRedEnvelopeList(String action, ResultRedEnvelopeList.Data data) { lists.add(data); }
            public void onOpenSuccess(ResultReceiveRedEnvelope.Data data) { opened.add(data); }
            public void onError(String msg) { toasts.add(msg); }
            public void showLoading() { }
        });
        hall.getRedEnvelopeList(token(), "init", 0);
        await(() -> !lists.isEmpty());
        int id = lists.get(0).getList().get(0).getId();
        // Grabs the hall's first envelope with guess 7, so its detail has one grab to list.
        hall.openRedEnvelope(token(), id, 7);
        await(() -> !opened.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeActivity.class)
            .putExtra(RedEnvelopeActivity.FLAG, RedEnvelopeActivity.DETAIL).putExtra(RedEnvelopeActivity.KEY_ID, id);
        RedEnvelopeActivity activity = Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_red_envelope_receive_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        TextView name = activity.findViewById(R.id.tv_red_envelope_dialog_name);
        // The sender line is expected to contain the helper account's name.
        assertTrue(name.getText().toString().contains("红包小助手"));
    }

    /** R12 on screen: the diamond card shows its rule and a cleared cell is paid by the server. */
    @Test
    public void diamondCardScreenPaysAClearedCell() throws Exception {
        user.coins = 500;
        List<ResultDiamondScratch.Data> bought = new ArrayList<>();
        DiamondScratchPresenter presenter = new DiamondScratchPresenter(new DiamondScratch.View() {
            public void buyDiamondScratchSuccess(ResultDiamondScratch.Data result) { bought.add(result); }
            public void buyFailByNoCoin() { }
            public void showLoading() { }
            public void showToast(String msg) { toasts.add(msg); }
        });
        presenter.buyDiamondScratch(token());
        await(() -> !bought.isEmpty());
        ResultDiamondScratch.Data card = bought.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class)
            .putExtra(WelfareActivity.WELFARE_TYPE_KEY, WelfareActivity.DIAMOND_SCRATCH_TYPE).putExtra("DIAMOND_SCRATCH", card);
        WelfareActivity activity = Robolectric.buildActivity(WelfareActivity.class, intent).setup().get();
        TextView rule = activity.findViewById(R.id.tv_diamond_scratch_rule);
        assertEquals(card.getRule_text(), rule.getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_diamond_scratch);
        // Laid out by hand and the looper drained, so every cell's holder is bound before one is
        // looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        int win = -1;
        // Takes the last winning cell, or cell 0 when none wins, in which case the expected amount
        // is 0.
        for (int i = 0; i < card.getItem_list().size(); i++) if (card.getItem_list().get(i).getHit_result() != 0) win = i;
        int index = win < 0 ? 0 : win;
        ScratchView cell = rows.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.sv_diamond_scratch_item);
        // Clearing the cell stands in for a finished scratch; the screen then reports it to the
        // server.
        cell.clear();
        ResultDiamondScratch.Data.Item item = card.getItem_list().get(index);
        int amount = item.getHit_result() == 0 ? 0 : item.getReward_info().getReward_amount() * (item.getHit_result() == 2 ? card.getHit_multiple_value() : 1);
        boolean cash = item.getReward_info().getReward_type() == 1;
        // Balances were 0 after the purchase, so the chosen one must equal the cell's amount with
        // no toast shown.
        await(() -> (cash ? user.cash : user.coins) == amount && toasts.isEmpty());
    }
}
