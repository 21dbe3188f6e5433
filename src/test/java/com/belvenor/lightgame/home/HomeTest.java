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
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** Taps a view and returns the screen it starts, running it. */
    private static Activity tapOpen(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
        return open(from);
    }

    /** Runs the screen the last tap started. */
    private static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        idle();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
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
}
