package com.draralio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.feed.YLFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.FeedRoutes;
import stubserver.StubServer;

/** V jobs: the video feed library started as the app starts it, its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedLibraryTest {
    private StubServer server;
    private FeedRoutes state;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        state = FeedRoutes.of(server);
        System.setProperty("lightgame.server", server.baseUrl());
        YLUIInit.getInstance().setApplication(RuntimeEnvironment.getApplication()).setAccessKey("").setAccessToken("")
                .setSID("sid1").logEnable(true).oaid("oaid-1").build();
        YLUIConfig.getInstance().videoLikeShow(true).videoShareShow(true).followAvailable(true)
                .littleComment(CommentConfig.CommentType.SHOW_COMMENT_ALL).feedPlayAuto(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("lightgame.server");
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void initKeepsDeviceIdentity() {
        assertTrue(YLUser.getInstance().isLogin());
        assertEquals("oaid-1", YLUser.getInstance().getUserHash());
    }

    @Test
    public void feedLoadsRefreshesLoadsMoreAndLikes() throws Exception {
        YLFeedFragment fragment = YLFeedFragment.newInstance(new Channel("1", "推荐"));
        host(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        // the first page (8 videos, an ad row after the 4th); laying out its end asks for the next page
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        java.util.Set<String> ids = new java.util.HashSet<>();
        int ads = 0;
        for (Object o : fragment.presenter.getMediaList()) {
            if (o instanceof MediaInfo) assertTrue(ids.add(((MediaInfo) o).getVideo_id()));
            else ads++;
        }
        assertTrue(ids.size() >= 16 && ads >= 3);
        assertFalse(fragment.presenter.getMediaList().get(4) instanceof MediaInfo);
        layout(fragment.getView());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        MediaInfo media = (MediaInfo) fragment.presenter.getMediaList().get(0);
        int likes = media.getLike_num();
        row.itemView.findViewById(R.id.rl_like).performClick();
        waitFor(() -> state.likes.getOrDefault("oaid-1", java.util.Set.of()).contains(media.getVideo_id()));
        assertEquals(likes + 1, media.getLike_num());
        assertEquals(String.valueOf(likes + 1), ((TextView) row.itemView.findViewById(R.id.tv_like)).getText().toString());
        fragment.refresh();
        waitFor(() -> fragment.presenter.getMediaList().get(0) != media);
    }
}
