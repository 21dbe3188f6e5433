/*
 * Checks the start-up rules of MainPresenter and the app's singletons against a StubServer that
 * each test starts and stops: login by stored or refused refresh token, sealing request bodies
 * with the init key, init retries, the update offer, the game box account check, paid videos, the
 * agreement link and WeChat binding. setUp points the app at the server through the
 * lightgame.server system property and resets AppState and the stored tokens, so each test starts
 * like a fresh install. The presenter reports to a recording View. The helper await runs the main
 * looper until the field a test waits on is set.
 */
package com.belvenor.lightgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo;
import com.belvenor.lightgame.bean.result.ResultUpdate;
import com.belvenor.lightgame.bean.result.ResultUserInfo;
import com.belvenor.lightgame.bean.result.ResultVideoAdReward;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.main.Main;
import com.belvenor.lightgame.main.MainPresenter;
import com.belvenor.lightgame.utils.JqBoxUtils;
import com.belvenor.lightgame.utils.JsonUtils;
import com.belvenor.lightgame.utils.NetWorkUtils;
import com.belvenor.lightgame.utils.SharedPrefUtils;
import com.belvenor.lightgame.utils.VideoAdManager;
import com.belvenor.lightgame.view.dialog.AgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/** The rules the start rests on: the cipher, tokens, init retries, the update rule, the box gate, paid videos, WeChat binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {
    private StubServer server;
    /**
     * Server-side records (users, the latest version, video coins) that tests seed before a call
     * and read afterwards to see what the app did.
     */
    private State state;
    private final View view = new View();
    private MainPresenter presenter;

    /**
     * Records each presenter callback in a field so tests can poll for it. firstLogin is a Boolean
     * so that null means not yet reported. recommend counts calls, so a test can wait for an exact
     * number of replies.
     */
    static class View implements Main.View {
        boolean initDone;
        ResultUserInfo user;
        ResultUpdate.Data update;
        Boolean firstLogin;
        int recommend;
        ResultIndexStatusInfo.Data status;

        public void initSuccess() { initDone = true; }
        public void refreshUserInfoSuccess(ResultUserInfo info) { user = info; }
        public void getStatusInfoSuccess(ResultIndexStatusInfo.Data info) { status = info; }
        public void showUpdateDialog(ResultUpdate.Data info) { update = info; }
        public void showInteractionAd() { }
        public void isFirstLogin(boolean isFirst) { firstLogin = isFirst; }
        public void getRecommendGameSuccess() { recommend++; }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed here, and the actual address is read back through baseUrl() and port().
        server = StubServer.start(0);
        state = State.of(server);
        System.setProperty("lightgame.server", server.baseUrl());
        JsonUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        // AppState and SharedPrefUtils are process-wide singletons that outlive a test, so they
        // are reset before each presenter is built.
        AppState.INSTANCE.clear();
        AppState.INSTANCE.setSSessionId("");
        AppState.INSTANCE.setAppVersion("android-id-1");
        SharedPrefUtils.instance.putToken("");
        SharedPrefUtils.instance.putRefreshToken("");
        presenter = new MainPresenter(view);
    }

    @After
    public void tearDown() {
        System.clearProperty("lightgame.server");
        server.stop();
    }

    /**
     * Each round idles the main looper, so replies from network threads posted back to it get run,
     * then sleeps 10 ms. 12000 rounds cap the wait at about 120 s of real time before failing with
     * "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 12000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * init must finish before refreshUserInfo, because login uses the session and key that init
     * stores.
     */
    private void initAndLogin() throws InterruptedException {
        presenter.init();
        await(() -> view.initDone);
        presenter.refreshUserInfo();
        await(() -> view.user != null && view.firstLogin != null);
        // Cleared so the next await in the calling test waits for a new reply rather than passing
        // on this one.
        view.user = null;
        view.firstLogin = null;
    }

    @Test
    public void storedRefreshTokenLogsInAgainAsTheSameUser() throws Exception {
        initAndLogin();
        String oldToken = SharedPrefUtils.instance.getToken();
        // The second login goes through the refresh token stored by the first, so the server keeps
        // one user and hands out a new token.
        presenter.refreshUserInfo();
        await(() -> view.user != null && view.firstLogin != null);
        assertEquals(1, state.users.size());
        assertNotEquals(oldToken, SharedPrefUtils.instance.getToken());
        assertFalse(view.firstLogin);
    }

    @Test
    public void refusedRefreshToken50000FallsBackToDeviceLogin() throws Exception {
        presenter.init();
        await(() -> view.initDone);
        // A refresh token the server does not know. Per the test name the server refuses it with
        // 50000, and the presenter must then log in by device and store the new user's refresh
        // token.
        SharedPrefUtils.instance.putRefreshToken("stale");
        presenter.refreshUserInfo();
        await(() -> view.user != null);
        assertEquals(state.users.values().iterator().next().refreshToken, SharedPrefUtils.instance.getRefreshToken());
    }

    @Test
    public void bodiesAreSealedWithTheInitKey() throws Exception {
        presenter.init();
        await(() -> view.initDone);
        // another key for the same session: the server can no longer read the body, so no login happens
        AppState.INSTANCE.setSBase64EncodedKey(Base64.getEncoder().encodeToString(new byte[16]));
        presenter.refreshUserInfo();
        // The expected outcome is that nothing arrives, so the looper runs only a fixed 50 × 10 ms
        // instead of waiting on a condition.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(view.user);
        assertTrue(state.users.isEmpty());
    }

    @Test
    public void initRetriesEveryThreeSecondsWhileTheServerIsDown() throws Exception {
        // The port is kept so the restarted server answers at the same base URL the app already
        // uses.
        int port = server.port();
        server.stop();
        presenter.init();
        await(() -> CoreTest.toastText().equals(str(R.string.retry_init_please_wait)));
        server = StubServer.start(port);
        // Moves the looper clock 3 seconds so the scheduled retry of init fires against the
        // restarted server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> view.initDone);
        assertFalse(AppState.INSTANCE.getEncodedKey().isEmpty());
    }

    @Test
    public void updateOfferedOnlyForANewerVersionOfThisPackage() throws Exception {
        initAndLogin();
        // The package name differs from the app's, so no dialog may come. The later recommend
        // reply serves as the point after which the test checks that none did.
        presenter.getUpdateVersion("other.package");
        presenter.getRecommendGame(SharedPrefUtils.instance.getToken());
        await(() -> view.recommend == 1);
        assertNull(view.update);
        // "99" is newer than the app's version, so asking for this package must open the update
        // dialog.
        state.latestVersion = "99";
        presenter.getUpdateVersion("com.belvenor.lightgame");
        await(() -> view.update != null);
        // The server's description holds two newline-separated lines, and the dialog data keeps
        // them.
        assertEquals(2, view.update.getDescription().split("\n").length);
    }

    @Test
    public void gameBoxRefusesAnAccountWithoutId() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // No login has happened, so AppState holds no account id. The box must refuse to start an
        // activity and toast the empty-account tip instead.
        JqBoxUtils.INSTANCE.openGameList(a, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(str(R.string.account_can_not_empty_tip), CoreTest.toastText());
    }

    @Test
    public void watchedVideoIsPaidByTheServer() throws Exception {
        initAndLogin();
        SharedPrefUtils.instance.putToken(state.users.values().iterator().next().token);
        ResultVideoAdReward.Data[] paid = new ResultVideoAdReward.Data[1];
        // One-element array so the lambda can hand the reward out of the listener.
        VideoAdManager.INSTANCE.setOnWatchVideoListener((pos, reward) -> paid[0] = reward);
        VideoAdManager.INSTANCE.watchVideo(Robolectric.buildActivity(Activity.class).setup().get(), 1, "");
        await(() -> paid[0] != null);
        // The amount paid is the server's videoCoin, and the same amount is credited to the user's
        // coins.
        assertEquals(state.videoCoin, paid[0].getReward_amount());
        assertEquals(state.videoCoin, state.users.values().iterator().next().coins);
        // H6: the video counts toward today's plays
        presenter.getStatusInfo(SharedPrefUtils.instance.getToken());
        await(() -> view.status != null);
        assertEquals(1, view.status.getToday_play_count());
    }

    /** C7: the agreement text carries the "check" link, which disagrees and exits. */
    @Test
    public void agreementTextLinksDisagreeAndExit() {
        // Array so the anonymous listener can set the flag.
        boolean[] exit = {false};
        AgreementDialog d = new AgreementDialog(Robolectric.buildActivity(Activity.class).setup().get(), new AgreementDialog.OnDialogClickListener() {
            public void onNotAgree() { exit[0] = true; }
            public void onAgree() { }
            public void onCheck() { }
        });
        d.show();
        TextView tips = d.findViewById(R.id.tv_agreement_tips);
        // Collects every clickable span over the whole tips text. Exactly one is expected, and
        // clicking it must reach onNotAgree.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tips);
        assertTrue(exit[0]);
    }

    @Test
    public void weChatCodeBindsTheAccount() throws Exception {
        initAndLogin();
        // Waits first for the server record to get a WeChat name, then for the success toast the
        // app shows on the reply.
        NetWorkUtils.INSTANCE.bindWeChat("c0de");
        await(() -> !state.users.values().iterator().next().wechatName.isEmpty());
        await(() -> CoreTest.toastText().equals(str(R.string.bind_we_chat_success)));
    }
}
