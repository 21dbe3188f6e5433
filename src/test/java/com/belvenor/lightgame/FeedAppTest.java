/*
 * Runs the app under Robolectric with App as the application and one StubServer for the whole
 * class, whose address reaches the app through the lightgame.server system property. One test
 * checks what App's OAID callback leaves in AppState, YLUser and BaseApp. The other two log in as
 * the start-up does, then drive video earn either through HomeActivity's touch-timed circle or
 * straight through VideoEarnPresenter. Coin counts are compared on the server's State.User record.
 * Every wait goes through await, which moves the main looper's clock so posted answers and timers
 * run.
 */
package com.belvenor.lightgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belvenor.lightgame.bean.result.ResultVideoEarn;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.home.HomeActivity;
import com.belvenor.lightgame.home.videoearn.VideoEarn;
import com.belvenor.lightgame.home.videoearn.VideoEarnPresenter;
import com.belvenor.lightgame.net.ApiClient;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;
import com.belvenor.lightgame.view.dialog.VideoEarnReceiveDialog;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.data.user.YLUser;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/** V1 (video earn) and V2 (the feed library's start) from App's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedAppTest {
    private static StubServer server;

    // started before App.onCreate, so the start-up already talks to the stand-in
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // The property is set only after the server has started, so it carries the address the
        // running server reports.
        System.setProperty("lightgame.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so nothing read later in the run points
        // at a stopped server.
        System.clearProperty("lightgame.server");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 12000 times. Each round moves the looper clock 100 ms and sleeps 10 ms of
        // real time so background requests can answer: about 1200 s of looper time and two minutes
        // of sleeps in all.
        for (int i = 0; i < 12000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the start-up does before the user acts: a session key, then a device login. */
    private static State.User login(State state) throws Exception {
        // The init key is parsed into AppState before deviceLogin is sent, the same order the
        // start-up uses. The login's data.token is then stored, and that stored token finds the
        // user in the server's state.
        String key = ApiClient.Instance.getInstance().commonService().init(ParamsUtils.INSTANCE.getInitBody()).blockingFirst().getData().getKey();
        AppState.INSTANCE.parseEncodedParam(key);
        JSONObject login = new JSONObject(ApiClient.Instance.getInstance().mineService().deviceLogin(ParamsUtils.INSTANCE.getEmptyBody()).blockingFirst().string());
        SharedPrefUtils.instance.putToken(login.getJSONObject("data").getString("token"));
        return state.userByToken(SharedPrefUtils.instance.getToken());
    }

    /** V2: App's OAID callback builds the library with the OAID the device reports. */
    @Test
    public void appStartBuildsTheLibraryWithTheOaid() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda write the OAID out.
        String[] oaid = {null};
        MdidSdkHelper.InitSdk(app, false, (support, supplier) -> oaid[0] = supplier.getOAID());
        // The array is read as soon as InitSdk returns, so the test expects the callback to have
        // run by then; otherwise oaid[0] is still null here.
        assertFalse(oaid[0].isEmpty());
        assertEquals(oaid[0], AppState.INSTANCE.getBaseUrl());
        assertEquals(oaid[0], YLUser.getInstance().getUserHash());
        assertSame(app, BaseApp.get());
    }

    /** V1: video earn opened by HomeActivity's launcher; a timed round is paid once by the server, then stacked once. */
    @Test
    public void aTimedRoundIsPaidAndShown() throws Exception {
        State state = State.of(server);
        State.User user = login(state);
        // The balance is taken before any round, so later checks count only what this test adds.
        int coins = user.coins;

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity.Companion.launcherVideoEarn(from);
        // The launcher only records the start on the plain host; its intent is read back and used
        // to build HomeActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // once the status check passed, each touch lets the circle run 10 s on; 30 s make a round:
        // the user keeps touching the laid-out screen until the round's dialog shows
        for (int i = 0; i < 6000 && !(ShadowDialog.getLatestDialog() instanceof VideoEarnReceiveDialog); i++) {
            // Each round first advances 5 s of looper time so the circle's timers run, then
            // touches; 6000 rounds bound the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            long t = SystemClock.uptimeMillis();
            // A fresh ACTION_DOWN at the current uptime, at point 10,10, stands in for one user
            // touch.
            home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            Thread.sleep(20);
        }
        // The loop can end on its bound without a dialog, so this wait also fails the test in that
        // case.
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoEarnReceiveDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+" + state.videoEarnCoin + "金币", ((TextView) dialog.findViewById(R.id.tv_video_earn_reward)).getText().toString());
        // Once the dialog shows, the server has paid once, e.g. 100 + 50 = 150 coins.
        assertEquals(coins + state.videoEarnCoin, user.coins);

        // Tapping receive asks for the stacked reward; once the dialog closes the account holds
        // two payments, e.g. 100 + 2 × 50 = 200.
        dialog.findViewById(R.id.bt_video_earn_receive).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(coins + 2 * state.videoEarnCoin, user.coins);
    }

    /** V1 rule: a round pays once (a second claim shows the server's refusal) until the status is reset. */
    @Test
    public void aRoundPaysOnceUntilReset() throws Exception {
        State state = State.of(server);
        State.User user = login(state);
        String token = SharedPrefUtils.instance.getToken();
        List<String> seen = new ArrayList<>();
        // The view appends one line per callback, so each await waits for exactly one more answer
        // and the final list shows their order.
        VideoEarnPresenter presenter = new VideoEarnPresenter(new VideoEarn.View() {
            public void getTaskListSuccess() { seen.add("ready"); }
            public void receiveRewardSuccess(ResultVideoEarn.Data data) { seen.add("paid " + data.getCoin()); }
            public void resetStatusSuccess(ResultVideoEarn.Data data) { seen.add("reset"); }
            public void superimposedRewardSuccess() { seen.add("stacked"); }
            public void showToast(String msg) { seen.add(msg); }
        });
        // The first reset puts the status at the start of a round, whatever an earlier test left.
        presenter.resetStatus(token);
        await(() -> seen.size() == 1);
        // Coins are read after the reset, so only the two paid claims count.
        int coins = user.coins;
        presenter.receiveReward(token);
        await(() -> seen.size() == 2);
        // A second claim in the same round reaches showToast with the server's refusal, so the
        // third entry is that message, not a payment.
        presenter.receiveReward(token);
        await(() -> seen.size() == 3);
        presenter.resetStatus(token);
        await(() -> seen.size() == 4);
        presenter.receiveReward(token);
        await(() -> seen.size() == 5);
        String paid = "paid " + state.videoEarnCoin;
        // With a videoEarnCoin of 50 the list reads reset, paid 50, the refusal, reset, paid 50,
        // and coins rise by 100.
        assertEquals(Arrays.asList("reset", paid, "本轮奖励已领取", "reset", paid), seen);
        assertEquals(coins + 2 * state.videoEarnCoin, user.coins);
    }
}
