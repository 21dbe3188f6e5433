package com.belvenor.boxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import stubserver.JqBoxRoutes;
import stubserver.StubServer;

/** J jobs: the box opened as the host app opens it (JqBox.init, then JqBox.open*), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JqBoxTest {
    private static final String USER = "u1001";
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lightgame.server", server.baseUrl());
        RewardClient.instance = null;
        AdsClient.instance = null;
        H5Client.instance = null;
        MiniGameClient.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // as JqBoxUtils.init does
        JqBox.init(app, "YOUR_JQBOX_CHANNEL", "channel-a", "");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("lightgame.server");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the GameActivity the last JqBox.open* call asked for. */
    private GameActivity started() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, intent).setup();
        return c.get();
    }

    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void openGameList_showsHallTabsFromTheServer() throws Exception {
        JqBox.setBlockWord("三国");
        JqBox.openGameList(host, USER, 0, 0, activity -> { });
        GameActivity box = started();
        waitFor(() -> box.currentFragment != null && child(box.currentFragment, HallFragment.class) != null
                && !child(box.currentFragment, HallFragment.class).titles.isEmpty());
        HallFragment hall = child(box.currentFragment, HallFragment.class);
        assertEquals(java.util.Arrays.asList("热门", "新游", "夺宝", "小游戏", "应用"), hall.titles);
        assertEquals(100.0, AppConfig.exRate, 0);
        assertEquals("jq-wall-app", AppConfig2.appId);
        assertEquals(USER, AppConfig.channel);
    }

    @Test
    public void gameDetail_receiveTask_addsRecordAndRecentGame() throws Exception {
        JqBox.openGameDetail(host, 101, USER);
        GameActivity box = started();
        waitFor(() -> box.currentFragment instanceof GameDetailFragment && ((GameDetailFragment) box.currentFragment).award != null);
        GameDetailFragment detail = (GameDetailFragment) box.currentFragment;
        detail.startTaskButton.performClick();
        TaskListFragment tasks = child(detail, TaskListFragment.class);
        assertNotNull(tasks);
        tasks.onItemClick(0);
        JqBoxRoutes.User user = JqBoxRoutes.of(server).user(USER);
        waitFor(() -> user.records.size() == 1);
        assertEquals(0.5, user.balance, 1e-9);
        // the finished task cannot be received twice, nor one not done
        tasks.onItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, user.records.size());

        ArrayList<RecentGameBean> recent = JqBox.queryAllPlayGame(host);
        assertEquals(1, recent.size());
        assertEquals(101, recent.get(0).getAwardId());
        assertEquals(0, recent.get(0).getType());

        GameActivity.startRewardRecord(box);
        GameActivity records = Robolectric.buildActivity(GameActivity.class, shadowOf(box).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RewardRecordFragment) records.currentFragment).records.size() == 1);
    }

    @Test
    public void withdraw_needsBoundPhone_thenIsRecorded() throws Exception {
        JqBoxRoutes.User user = JqBoxRoutes.of(server).user(USER);
        user.balance = 20;
        AppConfig.channel = USER;
        GameActivity.startBind(host);
        GameActivity box = started();
        BindFragment bind = (BindFragment) box.currentFragment;
        ((EditText) box.findViewById(R.id.jqBox_edt_bind_phone)).setText("13800000000");
        box.findViewById(R.id.jqBox_bt_bind_get_code).performClick();
        waitFor(() -> user.smsCodes.containsKey("13800000000"));
        ((EditText) box.findViewById(R.id.jqBox_edt_bind_code)).setText(user.smsCodes.get("13800000000"));
        box.findViewById(R.id.jqBox_bt_bind).performClick();
        waitFor(() -> "13800000000".equals(user.mobile));

        GameActivity.startWithdraw(host);
        GameActivity wallet = started();
        waitFor(() -> ((WithdrawFragment) wallet.currentFragment).presenter != null && !((WithdrawFragment) wallet.currentFragment).amounts.isEmpty());
        WithdrawFragment withdraw = (WithdrawFragment) wallet.currentFragment;
        withdraw.presenter.withdraw(user.uid, 5);
        waitFor(() -> user.withdrawals.size() == 1);
        assertEquals(15, user.balance, 1e-9);
    }

    @Test
    public void xwListData_andSearch() throws Exception {
        List<ResultXwList.ItemsBean> got = new ArrayList<>();
        JqBox.getXwListData(USER, "1", "10", new JqBox.OnGetXwDataListener() {
            public void getXwListSuccess(List<ResultXwList.ItemsBean> items) { got.addAll(items); }
            public void showToast(String msg) { }
        });
        waitFor(() -> got.size() == 2);

        GameActivity.startSearchResult(host, "星际");
        GameActivity box = started();
        waitFor(() -> !((SearchResultFragment) box.currentFragment).results.isEmpty());
        assertEquals("星际征途", ((SearchResultFragment) box.currentFragment).results.get(0).getName());
    }
}
