/*
 * Drives an Android app under Robolectric through a scripted walk. It grants the app's requested
 * permissions, launches its launcher activity, then applies each newline-separated step from the
 * app.steps system property (back, tap, row, rub, link, type). After the start and after every
 * step, screen waits in settle until the UI stops changing, prints the top window's named or
 * texted views and any new toast, and saves a PNG of all shown windows. The stack field stands in
 * for the task back stack: open pushes an activity or clears back to an existing one, and settle
 * follows activities the app starts and pops finished ones.
 */
package com.belvenor.lightgame.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Not a *Test: surefire skips it; RunApp runs it. Launches the app, runs the steps, prints and saves each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreenDump {
    /**
     * Controllers in launch order, newest last; the last one is the resumed activity that screen
     * reports.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Toast count seen at the previous screen, so only a newer toast gets printed.
     */
    private int toasts;
    /**
     * Numbers the saved screenshots, starting from 1.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        // frames only as the clock moves: the main screen's looping animation would keep idle() busy forever
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 100000, 100000, 100000); // a device's free space
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity answering the launcher intent; get(0) throws if the app has
        // none.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + launcher);
        // setClassName makes the intent explicit, which open needs to load the class by name.
        open(main.setClassName(app, launcher));
        screen("start");
        // The default empty property yields one empty step, which is skipped, so only the start
        // screen is made.
        for (String step : System.getProperty("app.steps", "").split("\n")) {
            if (step.isEmpty()) continue;
            // The view name is the text after the first colon, up to any '=': "row:list=2" looks
            // up "list", and "tap:ok#1" passes "ok#1", which find reads as the second view named
            // ok. A step naming no present view is reported and skipped before its kind is
            // checked.
            if (!step.equals("back") && find(step.substring(step.indexOf(':') + 1).split("=")[0]) == null) {
                System.out.println("== " + step + ": no such view on this screen");
                continue;
            } else if (step.equals("back")) {
                // Back goes to the top window, so an open dialog or popup gets it before the
                // activity.
                View root = topWindow();
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("tap:")) {
                find(step.substring(4)).performClick();
            } else if (step.startsWith("row:")) { // row:listId=n, the list's n-th row shown
                String[] kv = step.substring(4).split("=", 2);
                ((ViewGroup) find(kv[0])).getChildAt(Integer.parseInt(kv[1])).performClick();
            } else if (step.startsWith("rub:")) { // rub:ID, a finger drawn to and fro over every shown view with that id
                List<View> found = new ArrayList<>();
                collect(topWindow(), step.substring(4), found);
                for (View v : found) rub(v);
            } else if (step.startsWith("link:")) { // link:ID, the first link in that text (查看区服)
                TextView t = (TextView) find(step.substring(5));
                ((android.text.Spanned) t.getText()).getSpans(0, t.length(), android.text.style.ClickableSpan.class)[0].onClick(t);
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            // Every handled step ends in a screen, which settles first.
            screen(step);
        }
    }

    /**
     * One gesture with all events stamped at the same time, in the view's own coordinates: down at
     * the top-left, a move every 10 px down the height alternating between the left and right
     * edges, then up at the bottom-right. For height 25 the moves land at y 0 (x 0), y 10 (x
     * width) and y 20 (x 0).
     */
    private static void rub(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= v.getHeight(); y += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 10) % 2 == 0 ? 0 : v.getWidth(), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth(), v.getHeight(), 0));
    }

    /**
     * Builds an activity, stopping the one under it. With FLAG_ACTIVITY_CLEAR_TOP and SINGLE_TOP for
     * one already in the stack, those above it finish and it gets the intent through onNewIntent.
     */
    private void open(Intent intent) throws Exception {
        // The class comes from the component name, so the intent must be explicit.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // at ends on the newest entry of the same class, or -1 if there is none.
        int at = stack.size() - 1;
        while (at >= 0 && stack.get(at).get().getClass() != cls) at--;
        int clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The current top is paused and stopped in every case, before the next one comes on.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        // Both flags must be set; with only one, a fresh instance is pushed even when one exists.
        if (at >= 0 && (intent.getFlags() & clearTop) == clearTop) {
            while (stack.size() > at + 1) stack.remove(stack.size() - 1).destroy();
            // The kept instance is restarted and handed the intent instead of being rebuilt.
            stack.get(at).restart().newIntent(intent).resume();
            return;
        }
        // setup takes the new activity through create, start, resume and visible.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Lets the app work (server answers come on background threads) until the screen stops changing
     * for 1.5 s (at most 20 s), following started and finished activities.
     */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // quiet holds the time of the last change; the loop ends after 1500 ms without change or
        // at the 20 s deadline.
        long end = System.currentTimeMillis() + 20000, quiet = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 1500) {
            // Advances the paused main-looper clock by 50 ms, running due tasks and frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Only one started intent is taken per pass; any further one waits for the next pass.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("started " + next.getComponent().getClassName());
                open(next);
            } else if (next != null) {
                System.out.println("started outside the app: " + next);
            }
            // A finishing top is dropped and the one beneath restarted; the bottom activity is
            // never popped this way.
            if (stack.get(stack.size() - 1).get().isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().resume();
            }
            // The fingerprint is the stack depth plus the dump of every shown window; any
            // difference resets quiet.
            StringBuilder now = new StringBuilder(stack.size() + "/");
            for (View w : windows()) dump(w, "", now);
            if (!now.toString().equals(last)) quiet = System.currentTimeMillis();
            last = now.toString();
            // A real sleep lets background threads deliver answers between looper passes.
            Thread.sleep(20);
        }
    }

    /** The shown windows from the top activity's up (its dialogs and popups above it). */
    private static List<View> windows() throws Exception {
        // Reads WindowManagerGlobal's private view list by reflection; the copy below keeps the
        // loop off the live list.
        Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (View v : new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()))) {
            if (!v.isShown()) continue;
            // Each base application window restarts the list, so only the last activity window and
            // the shown windows added after it remain, in the order they were added.
            if (type(v) == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) shown.clear();
            shown.add(v);
        }
        return shown;
    }

    private static int type(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).type;
    }

    private static View topWindow() throws Exception {
        List<View> w = windows();
        // Throws when no window is shown.
        return w.get(w.size() - 1);
    }

    /** The view with that id name in the top window (name#n: the n-th, from 0), or null. */
    private static View find(String spec) throws Exception {
        // In "name#n", n counts from 0 in collect's depth-first, parent-first order.
        String[] p = spec.split("#");
        List<View> found = new ArrayList<>();
        collect(topWindow(), p[0], found);
        int n = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        return found.size() > n ? found.get(n) : null;
    }

    private static void collect(View v, String idName, List<View> out) {
        // Hidden views are skipped along with their whole subtree.
        if (!v.isShown()) return;
        if (idName.equals(idName(v))) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), idName, out);
        }
    }

    private static String idName(View v) {
        try {
            // Views without an id, or whose id has no resource entry, give "".
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void screen(String step) throws Exception {
        settle();
        List<View> wins = windows();
        View top = wins.get(wins.size() - 1);
        // Window types below FIRST_SUB_WINDOW are labelled dialog and sub-windows popup.
        System.out.println("== after " + step + ": " + stack.get(stack.size() - 1).get().getClass().getSimpleName()
                + (wins.size() > 1 ? ", on top: " + (type(top) < WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "dialog" : "popup") : ""));
        StringBuilder text = new StringBuilder();
        dump(top, "", text);
        System.out.print(text);
        Toast toast = ShadowToast.getLatestToast();
        // If several toasts came since the last screen, only the latest is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast:");
            StringBuilder t = new StringBuilder();
            // A toast with a custom view is dumped; otherwise its text is printed in quotes.
            if (toast.getView() != null) dump(toast.getView(), "  ", t);
            System.out.print(t.length() > 0 ? t : "  \"" + ShadowToast.getTextOfLatestToast() + "\"\n");
        }
        View base = wins.get(0);
        // The bitmap takes the base activity window's size.
        Bitmap bmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        for (View w : wins) {
            // Each window above the base first dims everything drawn so far, then is drawn
            // centred: a 600x400 dialog over a 720x1280 base gets offset (60, 440).
            if (w != base) c.drawColor(Color.argb(96, 0, 0, 0));
            c.save();
            c.translate((base.getWidth() - w.getWidth()) / 2f, (base.getHeight() - w.getHeight()) / 2f);
            w.draw(c);
            c.restore();
        }
        // Files go to screen.dir, or "target" by default, as screen-1.png, screen-2.png and so on.
        File out = new File(System.getProperty("screen.dir", "target"), "screen-" + (++shot) + ".png");
        // getAbsoluteFile gives a relative name a parent directory to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        // screen.png is overwritten each time, so it always holds the latest screen.
        for (File f : new File[] {out, new File(out.getParentFile(), "screen.png")}) {
            try (FileOutputStream fos = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        }
        System.out.println("saved " + out.getPath());
    }

    /** Visible views with an id name or a text; others only through their children. */
    private static void dump(View v, String indent, StringBuilder out) {
        // Unlike collect, this checks only the view's own visibility flag.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        boolean shown = !id.isEmpty() || !text.isEmpty();
        // Lines read like: Button #ok "OK".
        if (shown) out.append(indent).append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id).append(text).append('\n');
        if (v instanceof ViewGroup) {
            // Children of an unprinted group keep its indent, so layout wrappers add no depth.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), shown ? indent + "  " : indent, out);
        }
    }
}
