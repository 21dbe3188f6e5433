package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.AppConfig;
import app.download.DownloadManager;
import app.download.DownloadTasks;

import com.valmeren.boxsdk.DBox;
import com.valmeren.boxsdk.page.BoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.DBoxRoutes;
import stubserver.StubServer;

/** D jobs: the task box opened as DBox opens it (BoxActivity with the media and user ids). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBoxTest {
    private StubServer server;
    private BoxActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lightgame.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfig.context = app;
        AppConfig.user = null;
        AppConfig.gameList = null;
        DownloadTasks.instance = null;
        DownloadTasks.init();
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

    /** As the app opens the box (DBoxUtils: DBox.boxInit at start, then boxTaskList with media id 1007). */
    private void openBox(int type, String taskId) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DBox.boxInit(app));
        if (type == 1) {
            DBox.boxTaskList(app, "1007", "42");
        } else {
            DBox.boxTaskDetail(app, "1007", "42", taskId);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BoxActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(com.valmeren.boxsdk.R.id.content_frg);
    }

    private <T> T open(Fragment f, Class<T> type) throws InterruptedException {
        app.permission.DeviceUtils.replaceFragment(activity.getSupportFragmentManager(), f, com.valmeren.boxsdk.R.id.content_frg);
        waitFor(() -> type.isInstance(top()));
        return type.cast(top());
    }

    @Test
    public void taskListShowsLobbyAndParticipation() throws Exception {
        openBox(1, null);
        waitFor(() -> top() instanceof GameTabFragment);
        // D5: the media user and the games for "recommend"
        assertEquals("880001", AppConfig.getUser().getUserId());
        assertEquals(3, AppConfig.gameList.size());
        // D2: lobby with its categories
        GameTabFragment tabs = (GameTabFragment) top();
        LobbyFragment lobby = (LobbyFragment) tabs.pages.get(0);
        waitFor(() -> lobby.categories != null);
        assertEquals(3, lobby.tabLayout.getTabCount());
        assertEquals(3, lobby.adapter.getItemCount());
        // D3: nothing joined yet
        tabs.tabLayout.getTabAt(1).select();
        TakeFragment take = (TakeFragment) tabs.pages.get(1);
        waitFor(() -> take.records != null);
        assertEquals(0, take.records.get(0).getJoinRecordVoList().size());
    }

    @Test
    public void detailDownloadsApkAndPaysTaskRewards() throws Exception {
        openBox(2, "101");
        waitFor(() -> top() instanceof GameDetailFragment2 && ((GameDetailFragment2) top()).gameDetail != null);
        GameDetailFragment2 detail = (GameDetailFragment2) top();
        assertEquals(1, detail.gameDetail.getActivation());
        // D4: the start button downloads the APK into the app's storage, then asks to install it;
        // 5000 bytes of an earlier try are on disk, so only the rest is asked for (Range)
        String url = detail.gameDetail.getDownloadUrl();
        File temp = new File(DownloadManager.downloadDir + DownloadManager.getInstance().createDownloadInfo(url).getTempName());
        temp.getParentFile().mkdirs();
        java.nio.file.Files.write(temp.toPath(), new byte[5000]);
        detail.startButton.performClick();
        File apk = new File(detail.apkPath);
        waitFor(apk::exists);
        assertEquals(200 * 1024, apk.length());
        assertEquals(0, java.nio.file.Files.readAllBytes(apk.toPath())[0]); // kept from the earlier try
        assertTrue(apk.getPath().contains("/DBoxFile/"));
        waitFor(() -> "立即安装".contentEquals(detail.startButton.getText()));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // playing: each refresh is one round; level 10 pays the first task
        for (int i = 0; i < 3; i++) {
            detail.loading = false;
            ((app.welfare.AdvertDetailPresenterImpl) detail.presenter).loadAdvertDetail("101");
            final int round = i + 1;
            waitFor(() -> Integer.parseInt(detail.gameDetail.getGrade()) == 4 * round);
        }
        assertEquals(0, detail.gameDetail.getActivation());
        // D7: the reward is in the award records
        RecordFragment records = open(new RecordFragment(), RecordFragment.class);
        waitFor(() -> !records.records.isEmpty());
        assertEquals("1000", records.records.get(0).getAmount());
    }

    @Test
    public void welfareWithdrawBindAndRecords() throws Exception {
        openBox(1, null);
        waitFor(() -> top() instanceof GameTabFragment);
        // D6: daily welfare from the lobby's ad space, one red packet received
        DailyWelfareActivity welfare = open(new DailyWelfareActivity(), DailyWelfareActivity.class);
        waitFor(() -> welfare.timerAdapter.tasks != null);
        welfare.receive(welfare.timerAdapter.tasks.get(1));
        waitFor(() -> welfare.timerAdapter.tasks.get(1).getStatus() == 2);
        // D8: withdrawing needs a bound phone (2108)
        WithdrawActivity withdraw = open(new WithdrawActivity(), WithdrawActivity.class);
        withdraw.withdrawButton.performClick();
        waitFor(() -> withdraw.bindText.getVisibility() == View.VISIBLE && withdraw.loadingDialog != null && !withdraw.loadingDialog.dialog.isShowing());
        // D10: bind with the SMS code
        BindMobileActivity bind = open(new BindMobileActivity(), BindMobileActivity.class);
        bind.mobileEdit.setText("13800000000");
        bind.sendCodeText.performClick();
        waitFor(() -> DBoxRoutes.current.smsCodes.containsKey("13800000000"));
        bind.codeEdit.setText("000000".equals(DBoxRoutes.current.smsCodes.get("13800000000")[0]) ? "111111" : "000000");
        bind.bindButton.performClick();
        waitFor(() -> !bind.loadingDialog.dialog.isShowing());
        assertEquals(View.VISIBLE, bind.bindLayout.getVisibility()); // wrong code (2005)
        bind.codeEdit.setText(DBoxRoutes.current.smsCodes.get("13800000000")[0]);
        bind.bindButton.performClick();
        waitFor(() -> bind.boundLayout.getVisibility() == View.VISIBLE);
        assertEquals("13800000000", AppConfig.getUser().getMobile());
        // D8: 0.3 yuan = 3000 coins, but only 200 were earned (2111)
        WithdrawActivity again = open(new WithdrawActivity(), WithdrawActivity.class);
        again.withdrawButton.performClick();
        waitFor(() -> again.loadingDialog != null && !again.loadingDialog.dialog.isShowing());
        assertTrue(top() instanceof WithdrawActivity);
        // D9: no withdrawal was recorded
        WithdrawRecordActivity records = open(new WithdrawRecordActivity(), WithdrawRecordActivity.class);
        waitFor(() -> records.emptyView.getVisibility() == View.VISIBLE);
        assertNotNull(records.records);
        assertEquals(0, records.records.size());
    }
}
