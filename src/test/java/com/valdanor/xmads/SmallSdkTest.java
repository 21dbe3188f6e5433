/*
 * Runs four Robolectric tests on a bare Application with native graphics, each driving library or
 * app code and asserting on what that code reports back. Work queued on the main looper runs when
 * idle() drains it, so each test idles after the calls that post callbacks, broadcasts or fragment
 * changes and before it asserts. The ad test gathers callback codes into a list and counts the
 * views added to a box. The QR test encodes a link with CodeCreator and decodes it twice: once
 * from a PNG file on its own thread and once from a raw frame handed to a DecoderThread. The
 * fragment test reads the window's status-bar colour and flags, and the last test sends screen
 * broadcasts and compares the booleans its listener heard.
 */
package com.valdanor.xmads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.belvenor.lightgame.R;
import com.belvenor.lightgame.base.BaseFragment;
import com.google.zxing.Result;
import com.iab.omid.library.mintegral.b.b;
import com.valdanor.xmads.admodel.KsAdModel;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.decode.BitmapDecodeThread;
import com.yzq.zxinglibrary.decode.DecodeCallback;
import com.yzq.zxinglibrary.decode.DecoderThread;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Y7 Kuaishou ad model, Y9 QR decode, Y10 status bar of lightgame fragments, Y13 screen watcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallSdkTest {
    /**
     * Text encoded into the QR image; both decode paths must return exactly this string.
     */
    private static final String LINK = "https://share.example/invite?code=42";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ksDrawAdsShowOnceEachAndRewardNeedsALoad() {
        List<String> got = new ArrayList<>();
        KsAdModel ks = new KsAdModel();
        // Callbacks with code 2 are dropped, so the expected list below holds only the other
        // codes, each written as "code message".
        ks.setCallback((code, msg, holder) -> { if (code != 2) got.add(code + " " + msg); });
        ks.initApplication(RuntimeEnvironment.getApplication(), "lightgame", "90001");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // No reward ad has been loaded at this point, and the first entry the test expects is "1
        // no ad now".
        ks.showRewardAd(act);
        // Asks for two draw ads under code "1001"; the idle() that follows lets the load callback
        // run, which the test expects as "0 drawad loaded".
        ks.loadDrawAd("1001", act, 2);
        idle();
        FrameLayout box = new FrameLayout(act);
        // Three shows against two loaded ads. The test expects two views in box and a "1 drawad
        // noad" callback for the third show, so each loaded ad may be shown at most once.
        for (int i = 0; i < 3; i++) ks.showDrawAd(act, box);
        assertEquals(2, box.getChildCount());
        assertEquals(List.of("1 no ad now", "0 drawad loaded", "1 drawad noad"), got);
    }

    /**
     * Writes the bitmap to a temp PNG at quality 100 and decodes it on a BitmapDecodeThread.
     * Joining the thread before reading text[0] makes sure the callback has finished and that its
     * write is visible here. If neither callback runs, null is returned.
     */
    private static String decodeFile(Bitmap image) throws Exception {
        File f = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array, so the anonymous callback can hand its result back to this method.
        String[] text = {null};
        Thread t = new BitmapDecodeThread(f.getPath(), new DecodeCallback() {
            public void onDecodeSuccess(Result result) { text[0] = result.getText(); }
            // A fixed "failed" marker lets the blank-image case be checked with assertEquals, just
            // like a successful decode.
            public void onDecodeFailed() { text[0] = "failed"; }
        });
        t.start();
        t.join();
        return text[0];
    }

    @Test
    public void qrFromCodeCreatorDecodesFromPictureAndCameraFrame() throws Exception {
        Bitmap qr = CodeCreator.createQRCode(LINK, 240, 240, null);
        assertEquals(LINK, decodeFile(qr));
        // An all-white bitmap holds no code, so the file path is expected to report failure.
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("failed", decodeFile(blank));

        // The decoder is built over this activity, and the test later reads the decoded text from
        // the activity's result intent.
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        DecoderThread decoder = new DecoderThread(scan, point -> { });
        decoder.start();
        byte[] frame = new byte[240 * 240];
        // Builds a 240x240 frame with one byte per pixel in row order. Index i maps to column i %
        // 240 and row i / 240; for example, i = 481 gives column 1, row 2. The brightness is the
        // low 8 bits of the ARGB pixel, which is 0 for a black pixel and 255 for a white one.
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (qr.getPixel(i % 240, i / 240) & 0xff);
        // Sends message what 1 with 240 in both arg1 and arg2 and the frame as obj.
        Message.obtain(decoder.getHandler(), 1, 240, 240, frame).sendToTarget();
        // Polls up to 100 times, 20 ms apart (about 2 s in all), and idles the main looper each
        // time so that anything the decoder thread queued there gets to run. The loop stops early
        // once the activity is finishing.
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The decoded link is expected under the "codedContent" extra of the intent the activity
        // set as its result.
        assertEquals(LINK, shadowOf(scan).getResultIntent().getStringExtra("codedContent"));
        // After message 5 the thread is expected to end. The join waits at most 2 s, so a thread
        // that keeps running fails the assertion instead of hanging the test.
        Message.obtain(decoder.getHandler(), 5).sendToTarget();
        decoder.join(2000);
        assertFalse(decoder.isAlive());
    }

    /**
     * A minimal BaseFragment with a stock one-line layout and a plain Object presenter. seeThrough
     * lets the test call setTransparent through a package-visible method.
     */
    public static class Page extends BaseFragment<Object> {
        protected int setLayoutId() { return android.R.layout.simple_list_item_1; }
        protected Object initPresenter() { return new Object(); }
        protected void initView() { }
        void seeThrough() { setTransparent(true); }
    }

    @Test
    public void lightgameFragmentStylesStatusBarWhenShown() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the add at once, so the fragment is attached before the window is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        Window w = host.getWindow();
        // Without setTransparent, the test expects a white status bar with the light-status-bar
        // flag set, which draws the bar's icons dark.
        assertEquals(ContextCompat.getColor(host, R.color.common_color_White), w.getStatusBarColor());
        assertTrue((w.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // The fragment is hidden and then shown after setTransparent, so the checks below cover
        // the style applied when the fragment is shown again.
        page.seeThrough();
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals(Color.TRANSPARENT, w.getStatusBarColor());
        // A transparent colour together with the layout-fullscreen flag lets the fragment's
        // content draw under the status bar.
        assertTrue((w.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }

    @Test
    public void screenWatcherPassesOnlyRealChanges() {
        Context app = RuntimeEnvironment.getApplication();
        // Collects each boolean the listener receives, in order, for the two assertions below.
        List<Boolean> heard = new ArrayList<>();
        b watcher = b.a();
        watcher.a(app);
        watcher.a((b.a_2) heard::add);
        watcher.b();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Two SCREEN_OFF broadcasts in a row, yet the list checked below holds a single false, so
        // the test expects the repeat to go unheard.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Robolectric's keyguard shadow now reports restricted input mode, so the SCREEN_ON that
        // follows arrives while the device counts as locked; the assertion message expects no true
        // from it.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals("on but locked is not on", List.of(false), heard);
        // USER_PRESENT is the broadcast after which the test expects a true to be added.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(List.of(false, true), heard);
        watcher.c();
    }
}
