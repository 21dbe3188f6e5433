/*
 * Tests the video feed library against a StubServer, with the library set up in setUp through
 * YLUIInit and YLUIConfig and oaid-1 as the device identity. Each test opens a screen, fragment or
 * dialog, then uses waitFor while the main looper and background requests advance. It drives views
 * by clicks and checks both the UI and the request records in FeedRoutes, whose maps are keyed by
 * the user hash. layout gives views a fixed frame so RecyclerViews bind rows, and next picks up
 * the intent a start call issued so that started can build that activity.
 */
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
    /**
     * Fresh for each test; state holds this server's route records, read by the assertions on
     * likes, follows and comments.
     */
    private StubServer server;
    private FeedRoutes state;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        state = FeedRoutes.of(server);
        System.setProperty("lightgame.server", server.baseUrl());
        // Empty access key and token, session id sid1 and oaid oaid-1. The oaid becomes the user
        // hash that initKeepsDeviceIdentity checks and that the server's records are keyed by.
        YLUIInit.getInstance().setApplication(RuntimeEnvironment.getApplication()).setAccessKey("").setAccessToken("")
                .setSID("sid1").logEnable(true).oaid("oaid-1").build();
        // Enables the like, share and follow controls, the full comment type and autoplay for the
        // screens tested below.
        YLUIConfig.getInstance().videoLikeShow(true).videoShareShow(true).followAvailable(true)
                .littleComment(CommentConfig.CommentType.SHOW_COMMENT_ALL).feedPlayAuto(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("lightgame.server");
        server.stop();
    }

    /**
     * Same polling as the other tests but in 50 ms steps: up to 6000 rounds, each advancing the
     * main looper by 50 ms and sleeping 20 ms, so at most 300 s of looper time. It fails if the
     * condition never holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * commitNow adds the fragment to the content view at once, so its view and presenter exist
     * when this returns.
     */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Measures the tree at exactly 1080 by 1920 and lays it out at the origin, so a RecyclerView
     * binds the rows in view. findViewHolderForAdapterPosition returns null for rows that are not
     * bound, which is why tests call this after each scroll.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void initKeepsDeviceIdentity() {
        // setUp's build leaves the user logged in, with the oaid as user hash.
        assertTrue(YLUser.getInstance().isLogin());
        assertEquals("oaid-1", YLUser.getInstance().getUserHash());
    }

    @Test
    public void feedLoadsRefreshesLoadsMoreAndLikes() throws Exception {
        YLFeedFragment fragment = YLFeedFragment.newInstance(new Channel("1", "推荐"));
        host(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        // the user scrolls to the end of the first page, which asks for the next page
        waitFor(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); layout(fragment.getView()); return list.getAdapter().getItemCount() >= 20; });
        java.util.Set<String> ids = new java.util.HashSet<>();
        int ads = 0;
        // two pages of 8 videos (the channel's 16): no video twice; a further page starts the channel over
        for (Object o : fragment.presenter.getMediaList()) {
            if (!(o instanceof MediaInfo)) ads++;
            else if (ids.size() < 16) assertTrue(ids.add(((MediaInfo) o).getVideo_id()));
        }
        // Two pages of 8 give the 16 ids, with at least 3 ad rows mixed in; row 4 must be one of
        // them.
        assertTrue(ids.size() >= 16 && ads >= 3);
        assertFalse(fragment.presenter.getMediaList().get(4) instanceof MediaInfo);
        list.scrollToPosition(0);
        layout(fragment.getView());
        // Back at the top, row 0 is bound after layout, and its like count is read from the model
        // before the tap.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        MediaInfo media = (MediaInfo) fragment.presenter.getMediaList().get(0);
        int likes = media.getLike_num();
        // The tap records a like for oaid-1 on the server. The model and the row's label then both
        // show one more, e.g. 12 becomes 13.
        row.itemView.findViewById(R.id.rl_like).performClick();
        waitFor(() -> state.likes.getOrDefault("oaid-1", java.util.Set.of()).contains(media.getVideo_id()));
        assertEquals(likes + 1, media.getLike_num());
        assertEquals(String.valueOf(likes + 1), ((TextView) row.itemView.findViewById(R.id.tv_like)).getText().toString());
        // a user not logged in sends no like, and the row keeps its count
        YLUser.getInstance().setUserHash("");
        row.itemView.findViewById(R.id.rl_like).performClick();
        assertEquals(likes + 1, media.getLike_num());
        YLUser.getInstance().setUserHash("oaid-1");
        // a refresh asked while a page is still loading is dropped by the model: the user pulls again
        waitFor(() -> {
            // A refresh is asked again on each poll while row 0 is still the old video; the loop
            // ends once the first row has been replaced.
            if (fragment.presenter.getMediaList().get(0) == media) fragment.refresh();
            return fragment.presenter.getMediaList().get(0) != media;
        });
        // the hint counts the new page's videos, not its ad row
        assertEquals("更新8条热门内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the activity from the given intent through create, start and resume.
     */
    private static <T extends android.app.Activity> T started(Class<T> cls, android.content.Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the oldest intent started from the application and removes it from the shadow's queue,
     * so each start call is matched by exactly one call here.
     */
    private static android.content.Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cpPageShowsProviderVideosAndFollows() throws Exception {
        com.draralio.sdk.data.entity.Provider provider = new com.google.gson.Gson().fromJson("{\"id\":\"cp2\",\"name\":\"萌宠日常\"}", com.draralio.sdk.data.entity.Provider.class);
        // start only issues the intent; the activity is then built from it through next and
        // started.
        CpDetailActivity.start(RuntimeEnvironment.getApplication(), provider, 1);
        CpDetailActivity page = started(CpDetailActivity.class, next());
        View root = page.findViewById(R.id.yl_host_container);
        RecyclerView list = root.findViewById(R.id.recycle_view);
        // header + 12 long videos of cp2 + footer
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        layout(root);
        TextView follow = root.findViewById(R.id.tv_follow);
        // The follow label is polled until it shows the not-followed text, so the provider's state
        // has loaded before the fan count is read.
        waitFor(() -> "+ 关注".contentEquals(follow.getText()));
        TextView fans = root.findViewById(R.id.num_follow);
        int before = Integer.parseInt(fans.getText().toString());
        // Following switches the label to the followed text, adds 1 to the fan count and records
        // cp2 under oaid-1 on the server.
        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertEquals(before + 1, Integer.parseInt(fans.getText().toString()));
        assertTrue(state.follows.get("oaid-1").contains("cp2"));
    }

    @Test
    public void commentsListAddAndDelete() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A comment sheet for video v1 with the full comment type; the trailing 0 is passed as it
        // stands.
        com.draralio.sdk.ui.comment.list.CommentDialog dialog = new com.draralio.sdk.ui.comment.list.CommentDialog(activity,
                activity.getSupportFragmentManager(), "v1", CommentConfig.CommentType.SHOW_COMMENT_ALL.getValue(), 0);
        dialog.show();
        // The sheet's views are reached through the root view of its list.
        View root = dialog.findViewById(R.id.rv_video).getRootView();
        // The empty-state text in the loading view's first child shows that v1's comment list
        // loaded with no comments.
        waitFor(() -> "暂无内容".contentEquals(((TextView) ((ViewGroup) root.findViewById(R.id.loading_view)).getChildAt(0)).getText()));
        root.findViewById(R.id.layout_add_comment).performClick();
        // Idling runs the fragment transaction that shows the add sheet, so the sheet can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment add = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddCommentFragment");
        ((TextView) add.getView().findViewById(R.id.et_comment)).setText("好看");
        add.getView().findViewById(R.id.tv_send).performClick();
        RecyclerView list = root.findViewById(R.id.rv_video);
        // the sheet closes and the list loads again with the new comment
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The server stores the comment text exactly as it was sent.
        assertEquals("好看", state.comments.get("v1").get(0).content);
        layout(root);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("好看", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        // The like on the comment is recorded for oaid-1; the row is laid out again on each poll
        // until its count shows 1.
        row.findViewById(R.id.layout_like).performClick();
        waitFor(() -> state.comments.get("v1").get(0).likedBy.contains("oaid-1"));
        waitFor(() -> {
            layout(root);
            return "1".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like)).getText());
        });
        // a reply goes under the comment it answers, not beside it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment reply = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddCommentFragment");
        ((TextView) reply.getView().findViewById(R.id.et_comment)).setText("同感");
        reply.getView().findViewById(R.id.tv_send).performClick();
        // Done when the list still has one row and that row's first reply line shows the reply
        // text after the poster's name.
        waitFor(() -> {
            layout(root);
            return list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                    && "用户oaid: 同感".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply_1)).getText());
        });
        assertEquals("同感", state.comments.get("v1").get(0).replies.get(0).content);
        // Deleting empties both the server's list for v1 and the sheet's list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
        waitFor(() -> state.comments.get("v1").isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void littlePagerLoadsFromItsLoader() throws Exception {
        // The default config; the pager is opened through start, then built from the intent that
        // next returns.
        com.draralio.sdk.ui.little.LittlePageConfig config = com.draralio.sdk.ui.little.LittlePageConfig.DefaultConfig();
        com.draralio.sdk.ui.little.YLLittleVideoActivity.start(RuntimeEnvironment.getApplication(), config);
        android.app.Activity page = started(com.draralio.sdk.ui.little.YLLittleVideoActivity.class, next());
        RecyclerView list = page.findViewById(R.id.rv_little);
        waitFor(() -> list.getAdapter().getItemCount() >= 8);
        // the KS loader's page of little videos; the pager plays the page at rest
        layout(page.findViewById(R.id.yl_host_container));
        // Layout and an idle let the pager settle on its first page before the first cell is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cell = list.getChildAt(0).findViewById(R.id.layout_player);
        assertTrue(cell.getChildAt(0) instanceof com.draralio.sdk.player.ylplayer.YLPlayerView);
    }

    @Test
    public void topicPagerLoadsTheTopicsVideos() throws Exception {
        // A TOPIC pager for topic t2.
        com.draralio.sdk.ui.little.LittlePageConfig config = com.draralio.sdk.ui.little.LittlePageConfig.DefaultConfig()
                .setLittleType(com.draralio.sdk.ui.little.YLLittleType.TOPIC).setTopicId("t2");
        com.draralio.sdk.ui.little.YLLittleVideoActivity.start(RuntimeEnvironment.getApplication(), config);
        FragmentActivity page = (FragmentActivity) started(com.draralio.sdk.ui.little.YLLittleVideoActivity.class, next());
        RecyclerView list = page.findViewById(R.id.rv_little);
        // Exactly 8 rows: one page, with nothing further loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // the first page of topic t2: the little videos of channel 2
        java.util.List<String> ids = new java.util.ArrayList<>();
        // The fragment's presenter holds the loaded list; its ids run from s4 to s46 in steps of
        // 6.
        for (MediaInfo m : ((com.draralio.sdk.ui.little.LittleVideoFragment) page.getSupportFragmentManager().getFragments().get(0)).presenter.getMediaList()) ids.add(m.getVideo_id());
        assertEquals(java.util.Arrays.asList("s4", "s10", "s16", "s22", "s28", "s34", "s40", "s46"), ids);
    }

    @Test
    public void detailPagePlaysAndListsRelated() throws Exception {
        // Long video v1 of provider cp2, first in album album-cp2; FeedConfig.jump issues the
        // intent for the detail page.
        MediaInfo media = new com.google.gson.Gson().fromJson("{\"video_id\":\"v1\",\"title\":\"第1集\",\"duration\":30,\"video_type\":1,\"provider\":{\"id\":\"cp2\",\"name\":\"萌宠日常\"},\"albumInfo\":{\"album_id\":\"album-cp2\",\"order_num\":1}}", MediaInfo.class);
        com.draralio.sdk.ui.configs.FeedConfig.jump(RuntimeEnvironment.getApplication(), media);
        android.app.Activity page = started(com.draralio.sdk.ui.video.VideoActivity.class, next());
        RecyclerView list = page.findViewById(R.id.ui_recycler_relation);
        // header, "相关推荐", the other long videos of cp2 (8), footer
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        ViewGroup player = page.findViewById(R.id.player_layout);
        int playing = -1;
        // Finds the player's index among the layout's children; the last match wins, and it stays
        // -1 if there is none.
        for (int i = 0; i < player.getChildCount(); i++) if (player.getChildAt(i) instanceof com.draralio.sdk.player.ylplayer.YLPlayerView) playing = i;
        // the player lies over the cover, under "返回"
        assertEquals(player.indexOfChild(page.findViewById(R.id.iv_media_cover)) + 1, playing);
        assertTrue(playing < player.indexOfChild(page.findViewById(R.id.img_back)));
        // a user not logged in taps the header's like: no request, and the count stays
        YLUser.getInstance().setUserHash("");
        // Row 0 of the related list is the header that holds the praise control.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_video_praise)).getText().toString());
    }

    /** V12: the header's album entry lists the album's videos from the server, in order; a tapped one plays in the page. */
    @Test
    public void albumPanelListsTheAlbumAndPlaysTheTappedVideo() throws Exception {
        // Episode 9 of cp1's album; order_num 9 places it within the album.
        MediaInfo media = new com.google.gson.Gson().fromJson("{\"video_id\":\"v9\",\"title\":\"轻游小剧场 第9集\",\"duration\":30,\"video_type\":1,\"provider\":{\"id\":\"cp1\",\"name\":\"轻游小剧场\"},\"albumInfo\":{\"album_id\":\"album-cp1\",\"order_num\":9}}", MediaInfo.class);
        com.draralio.sdk.ui.configs.FeedConfig.jump(RuntimeEnvironment.getApplication(), media);
        android.app.Activity page = started(com.draralio.sdk.ui.video.VideoActivity.class, next());
        View root = page.findViewById(R.id.yl_host_container);
        RecyclerView related = page.findViewById(R.id.ui_recycler_relation);
        // More than one row means the related list has loaded beyond its header; the header's
        // album entry is then tapped.
        waitFor(() -> related.getAdapter().getItemCount() > 1);
        layout(root);
        related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView album = page.findViewById(R.id.rv_album);
        // cp1's album: episodes 1, 9, ..., 89; the one before v9 comes first, the rest as the user scrolls down
        waitFor(() -> { album.scrollToPosition(album.getAdapter().getItemCount() - 1); layout(root); return album.getAdapter().getItemCount() == 12; });
        // Entry i must be episode 1 + 8i: i = 0 gives 1, i = 1 gives 9, i = 11 gives 89. Each
        // entry is scrolled into view and laid out before its holder is read.
        for (int i = 0; i < 12; i++) {
            album.scrollToPosition(i);
            layout(root);
            assertEquals("轻游小剧场 第" + (1 + 8 * i) + "集", ((TextView) album.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_ad_title)).getText().toString());
        }
        // Tapping the last entry plays v89 in this page: the player found among the layout's
        // children is playing its mp4, and the album title updates.
        album.findViewHolderForAdapterPosition(11).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = page.findViewById(R.id.player_layout);
        com.draralio.sdk.player.ylplayer.YLPlayerView view = null;
        for (int i = 0; i < player.getChildCount(); i++) if (player.getChildAt(i) instanceof com.draralio.sdk.player.ylplayer.YLPlayerView) view = (com.draralio.sdk.player.ylplayer.YLPlayerView) player.getChildAt(i);
        assertTrue(view.isPlaying());
        assertTrue(String.valueOf(view.getPlayData()).endsWith("/v89.mp4"));
        assertEquals("轻游小剧场 第89集", ((TextView) page.findViewById(R.id.tv_album_title)).getText().toString());
    }

    @Test
    public void hybridFeedMixesKindsAndOpensLittlePager() throws Exception {
        com.draralio.sdk.ui.hybridfeed.HybridFeedFragment fragment = com.draralio.sdk.ui.hybridfeed.HybridFeedFragment.newInstance();
        host(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        // At least 10 rows, then layout binds the visible ones.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        layout(fragment.getView());
        // row 1 is a little video (the catalogue alternates long and little)
        RecyclerView.ViewHolder little = list.findViewHolderForAdapterPosition(1);
        assertTrue(little instanceof com.draralio.sdk.ui.hybridfeed.holder.HybridShortHolder);
        // Tapping the little video starts the little pager; next returns that intent.
        little.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.draralio.sdk.ui.little.YLLittleVideoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void relatedVideosOpenPagerFromTappedOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The related sheet for little video s2, which lists 8 videos.
        com.draralio.sdk.ui.little.relate.RelateDialog dialog = new com.draralio.sdk.ui.little.relate.RelateDialog(activity, "s2");
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        layout(list.getRootView());
        // Tapping row 2 starts the pager, with its config as a serializable extra under
        // little_config.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        android.content.Intent intent = next();
        com.draralio.sdk.ui.little.LittlePageConfig config = (com.draralio.sdk.ui.little.LittlePageConfig) intent.getSerializableExtra("little_config");
        assertNotNull(config);
        android.app.Activity page = started(com.draralio.sdk.ui.little.YLLittleVideoActivity.class, intent);
        RecyclerView pager = page.findViewById(R.id.rv_little);
        // Not polled: the pager must already have its 8 rows once setup returns.
        assertEquals(8, pager.getAdapter().getItemCount());
    }

    @Test
    public void topicRankingPostsTheChosenTopic() throws Exception {
        // Two topics, t1 and t2; only t1 carries a video list.
        com.draralio.sdk.data.entity.TopicList topics = new com.google.gson.Gson().fromJson(
                "{\"topicList\":[{\"topic_id\":\"t1\",\"title\":\"萌宠\",\"video_num\":3,\"view_dis\":\"1万次播放\",\"video_list\":[{\"video_id\":\"s2\"}]},"
                        + "{\"topic_id\":\"t2\",\"title\":\"美食\",\"video_num\":5,\"view_dis\":\"2万次播放\"}]}", com.draralio.sdk.data.entity.TopicList.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.draralio.sdk.ui.little.topic.TopicDialog dialog = new com.draralio.sdk.ui.little.topic.TopicDialog(activity);
        dialog.setTopicList(topics);
        dialog.setVideoId("s2");
        final String[] chosen = new String[1];
        // An anonymous object with a YLSubscribe method receives TopicSelectEvent. It writes into
        // an array element because it cannot assign to a captured local.
        Object listener = new Object() {
            @com.draralio.sdk.common.event.YLSubscribe
            public void on(com.draralio.sdk.ui.little.event.TopicSelectEvent e) { chosen[0] = e.getTopicId(); }
        };
        // Registered before the dialog shows and unregistered right after the click, before the
        // assert, so the event must be delivered during performClick.
        com.draralio.sdk.common.event.YLEventEngine.getDefault().register(listener);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycle_view);
        layout(list.getRootView());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is t2; its description is the count text built from video_num 5 and, on a second
        // line, view_dis.
        assertEquals("5个视频\n2万次播放", ((TextView) row.findViewById(R.id.item_topic_desc)).getText().toString());
        // Choosing a topic posts its id and closes the dialog.
        row.performClick();
        com.draralio.sdk.common.event.YLEventEngine.getDefault().unregister(listener);
        assertEquals("t2", chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void streamsShowFeedAndCardVideos() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        com.draralio.sdk.ui.stream.StreamManager streams = com.draralio.sdk.ui.stream.StreamManager.create();
        // The feed stream for channel 2 with one video and the card stream with two videos are
        // loaded into the same parent.
        streams.getFeedStream().option(new com.draralio.sdk.ui.stream.StreamOption.Builder().videoNum(1).channelId("2").build()).load(activity).into(parent);
        streams.getCardStream().option(new com.draralio.sdk.ui.stream.StreamOption.Builder().videoNum(2).build()).load(activity).into(parent);
        TextView title = parent.findViewById(R.id.tv_media_title);
        RecyclerView cards = parent.findViewById(R.id.card_recycler);
        // Done once the feed's title text is set and the card list reports 4 items.
        waitFor(() -> title.getText().length() > 0 && cards.getAdapter().getItemCount() == 4);
    }

    @Test
    public void adRowsAreShownAndReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The shown counter before the request. A FEED engine's request fills the container at
        // once and adds exactly 1, so no wait is needed.
        int before = com.draralio.sdk.ylad.report.AdReportManager.getInstance().shown;
        com.draralio.sdk.ylad.service.AdEngineService.instance.createEngine(com.draralio.sdk.ylad.constant.YLAdConstants.AdName.FEED).request(container);
        assertEquals(before + 1, com.draralio.sdk.ylad.report.AdReportManager.getInstance().shown);
        assertEquals("推荐内容 1", ((TextView) container.findViewById(com.draralio.sdk.ylad.R.id.tv_ad_title)).getText().toString());
        // A little ad holder built by hand: its root view comes from createView, its listener is a
        // FEED engine cast to AdActionListener, and it is bound to a house ad entity.
        com.draralio.sdk.ylad.holder.LittleAdHolder little = new com.draralio.sdk.ylad.holder.LittleAdHolder(1);
        little.rootView = little.createView(activity, container);
        little.setActionListener((com.draralio.sdk.ylad.engine.AdActionListener) com.draralio.sdk.ylad.service.AdEngineService.instance.createEngine(com.draralio.sdk.ylad.constant.YLAdConstants.AdName.FEED));
        little.bindData(com.draralio.sdk.ylad.entity.YLAdEntity.houseAd("little", 1));
        assertEquals("查看详情", ((TextView) little.rootView.findViewById(com.draralio.sdk.ylad.R.id.look)).getText().toString());
    }

    @Test
    public void feedOfUnknownChannelShowsServerMessage() throws Exception {
        // The server has no channel 9; its error message reaches a toast and the media list stays
        // empty.
        YLFeedFragment fragment = YLFeedFragment.newInstance(new Channel("9", "无"));
        host(fragment);
        waitFor(() -> "频道不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(fragment.presenter.getMediaList().isEmpty());
    }
}
