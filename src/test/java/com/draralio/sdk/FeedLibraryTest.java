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

    private static <T extends android.app.Activity> T started(Class<T> cls, android.content.Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static android.content.Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cpPageShowsProviderVideosAndFollows() throws Exception {
        com.draralio.sdk.data.entity.Provider provider = new com.google.gson.Gson().fromJson("{\"id\":\"cp2\",\"name\":\"萌宠日常\"}", com.draralio.sdk.data.entity.Provider.class);
        CpDetailActivity.start(RuntimeEnvironment.getApplication(), provider, 1);
        CpDetailActivity page = started(CpDetailActivity.class, next());
        View root = page.findViewById(R.id.yl_host_container);
        RecyclerView list = root.findViewById(R.id.recycle_view);
        // header + 12 long videos of cp2 + footer
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        layout(root);
        TextView follow = root.findViewById(R.id.tv_follow);
        waitFor(() -> "+ 关注".contentEquals(follow.getText()));
        TextView fans = root.findViewById(R.id.num_follow);
        int before = Integer.parseInt(fans.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertEquals(before + 1, Integer.parseInt(fans.getText().toString()));
        assertTrue(state.follows.get("oaid-1").contains("cp2"));
    }

    @Test
    public void commentsListAddAndDelete() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.draralio.sdk.ui.comment.list.CommentDialog dialog = new com.draralio.sdk.ui.comment.list.CommentDialog(activity,
                activity.getSupportFragmentManager(), "v1", CommentConfig.CommentType.SHOW_COMMENT_ALL.getValue(), 0);
        dialog.show();
        View root = dialog.findViewById(R.id.rv_video).getRootView();
        waitFor(() -> "暂无内容".contentEquals(((TextView) ((ViewGroup) root.findViewById(R.id.loading_view)).getChildAt(0)).getText()));
        root.findViewById(R.id.layout_add_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment add = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddCommentFragment");
        ((TextView) add.getView().findViewById(R.id.et_comment)).setText("好看");
        add.getView().findViewById(R.id.tv_send).performClick();
        RecyclerView list = root.findViewById(R.id.rv_video);
        // the sheet closes and the list loads again with the new comment
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("好看", state.comments.get("v1").get(0).content);
        layout(root);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("好看", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        row.findViewById(R.id.btn_del).performClick();
        waitFor(() -> state.comments.get("v1").isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void littlePagerLoadsFromItsLoader() throws Exception {
        com.draralio.sdk.ui.little.LittlePageConfig config = com.draralio.sdk.ui.little.LittlePageConfig.DefaultConfig();
        com.draralio.sdk.ui.little.YLLittleVideoActivity.start(RuntimeEnvironment.getApplication(), config);
        android.app.Activity page = started(com.draralio.sdk.ui.little.YLLittleVideoActivity.class, next());
        RecyclerView list = page.findViewById(R.id.rv_little);
        waitFor(() -> list.getAdapter().getItemCount() >= 8);
        // the KS loader's page of little videos; the pager plays the page at rest
        layout(page.findViewById(R.id.yl_host_container));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cell = list.getChildAt(0).findViewById(R.id.layout_player);
        assertTrue(cell.getChildAt(0) instanceof com.draralio.sdk.player.ylplayer.YLPlayerView);
    }

    @Test
    public void detailPagePlaysAndListsRelated() throws Exception {
        MediaInfo media = new com.google.gson.Gson().fromJson("{\"video_id\":\"v1\",\"title\":\"第1集\",\"duration\":30,\"video_type\":1,\"provider\":{\"id\":\"cp2\",\"name\":\"萌宠日常\"}}", MediaInfo.class);
        com.draralio.sdk.ui.configs.FeedConfig.jump(RuntimeEnvironment.getApplication(), media);
        android.app.Activity page = started(com.draralio.sdk.ui.video.VideoActivity.class, next());
        RecyclerView list = page.findViewById(R.id.ui_recycler_relation);
        // header, "相关推荐", the other long videos of cp2 (8), footer
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        ViewGroup player = page.findViewById(R.id.player_layout);
        boolean playing = false;
        for (int i = 0; i < player.getChildCount(); i++) playing |= player.getChildAt(i) instanceof com.draralio.sdk.player.ylplayer.YLPlayerView;
        assertTrue(playing);
    }
}
