/*
 * Drives the app headlessly from its launcher Activity and dumps each screen it reaches. start
 * brings up a StubServer and puts its base URL into the server.url system property, launches the
 * launcher Activity, then alternates between follow and show. follow idles the main looper and
 * builds every Activity the app asks to start. show prints the visible texts of the topmost
 * Activity and of any showing dialog, and writes a PNG. The list open holds the controllers of
 * live Activities in start order, current reads its last entry, and screens numbers both the dumps
 * and their files.
 */
package com.cynelin.shipper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start command of the README: starts the stand-in server (port 8090, or a free one when 8090
 * is taken), then the app under Robolectric from its launcher Activity as the host would, follows
 * the Activities it opens until one stays, and prints what that screen holds: its visible texts
 * (a dialog's too) and a screenshot, target/shot.png. Then it taps, as the user would, the views
 * whose texts the property start.taps names (comma-separated; by default 同意,跳过: the guide's
 * agreement and its skip button) and prints each screen after a tap the same way (shot-2.png, …).
 * Its name does not end in Test, so `mvn test` does not run it; run it with
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Quiet time follow waits for after a tap, or after any Activity start, before it treats the
     * screen as settled.
     */
    private static final long SETTLE_MS = 2000;
    /**
     * Quiet time allowed for the first launch. It is also the cap on how long follow keeps polling
     * with no new start while the top Activity stays finishing.
     */
    private static final long LAUNCH_TIMEOUT_MS = 30000;

    /**
     * Controllers of Activities built and not yet destroyed, oldest first. follow removes finished
     * ones and current reads the last, so the list must not be empty when a screen is shown.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /**
     * Count of screens shown so far. show increments it before use, so the first dump is screen 1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        StubServer server;
        // Port 8090 is tried first. A BindException when it is taken falls back to port 0, which
        // lets the system pick a free port; getBaseUrl then reports whichever port was bound.
        try {
            server = StubServer.start(8090);
        } catch (BindException e) {
            server = StubServer.start(0);
        }
        // Set before any Activity is built, so code that reads server.url at startup already sees
        // this server.
        System.setProperty("server.url", server.getBaseUrl());
        System.out.println("stand-in server: " + server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The manifest's launcher entry, the same Intent a home screen would send. It is null
            // when no Activity declares the launcher category.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher Activity");
            }
            System.out.println("launcher: " + launch.getComponent().getClassName());
            startActivity(launch);
            follow(LAUNCH_TIMEOUT_MS);
            show();
            // Empty entries, such as the one after a trailing comma in "同意,", are skipped. The
            // first text that no visible view shows ends the taps, since each later tap expects
            // the screen the earlier one led to.
            for (String tap : System.getProperty("start.taps", "同意,跳过").split(",")) {
                if (tap.trim().isEmpty()) {
                    continue;
                }
                View view = find(tap.trim());
                if (view == null) {
                    System.out.println("nothing visible reads \"" + tap.trim() + "\": stopped");
                    break;
                }
                System.out.println("tap: " + tap.trim());
                view.performClick();
                follow(SETTLE_MS);
                show();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the Activity named by the Intent's component and runs it through setup (create,
     * start, resume, visible), so it joins open as the new topmost screen. A component class that
     * is not on the test classpath makes it throw ClassNotFoundException.
     */
    private void startActivity(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        open.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main thread and starts each Activity asked for, until none is asked for a while. */
    private void follow(long firstWaitMs) throws Exception {
        // The loop runs while the quiet time since the last start is below wait, or while the top
        // Activity is finishing. Each start resets quietSince and drops wait to SETTLE_MS.
        // Example: a splash that starts the next screen 1 s after launch ends the loop about 3 s
        // in, not 30 s.
        long quietSince = System.currentTimeMillis();
        long wait = firstWaitMs;
        while (System.currentTimeMillis() - quietSince < wait || current().isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            // An Intent without a component is an implicit one, such as a dial or a share request,
            // that nothing here handles. It is only reported.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("(the app asks the system: " + next.getAction() + ")");
            } else if (next != null) {
                startActivity(next);
                quietSince = System.currentTimeMillis();
                wait = SETTLE_MS;
            } else if (System.currentTimeMillis() - quietSince > LAUNCH_TIMEOUT_MS) {
                break;
            }
            // Iterates over a copy because finished controllers are removed from open inside the
            // loop. Each one is walked through pause, stop and destroy so its lifecycle callbacks
            // run.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(open)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    open.remove(controller);
                }
            }
            // With no Activity left there is no screen to show, so the run fails here.
            if (open.isEmpty()) {
                throw new IllegalStateException("the app closed every screen");
            }
            // The real sleep gives threads other than the main one time to post their results to
            // the main looper before the next idle.
            Thread.sleep(50);
        }
        // A last idle runs whatever was posted during the final sleep, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity current() {
        return open.get(open.size() - 1).get();
    }

    /**
     * Returns null unless the latest dialog is still showing, so a dismissed dialog is never
     * printed, searched or drawn.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void show() {
        screens++;
        Activity activity = current();
        System.out.println();
        System.out.println("== screen " + screens + ": " + activity.getClass().getName() + " ==");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  -- dialog --");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        // This is the latest toast of the whole run, so it may come from an earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  last toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Screen 1 writes target/shot.png and screen 3 writes target/shot-3.png.
        String file = screens == 1 ? "target/shot.png" : "target/shot-" + screens + ".png";
        try {
            shoot(activity, dialog, file);
            System.out.println("  screenshot: " + file);
        } catch (Throwable e) {
            System.out.println("  no screenshot (" + e + ")");
        }
    }

    /**
     * Walks the tree depth-first and prints the non-empty texts of views that are shown and have
     * some area on screen. An empty EditText prints its hint in brackets. The same indent is used
     * at every depth.
     */
    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (view instanceof EditText && shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /** The visible view, the dialog's first, whose text is the given one. */
    private View find(String text) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        return found != null ? found : find(current().getWindow().getDecorView(), text);
    }

    /**
     * Uses the same visibility test as print, so only a text that was printed can be tapped. The
     * match is exact, and the first match in depth-first order wins.
     */
    private static View find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void shoot(Activity activity, Dialog dialog, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view as laid out. A zero width or height makes
        // createBitmap throw, which show reports as no screenshot.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // Dims the Activity with black at alpha 120 of 255, then draws the dialog centred.
            // Example: a 1080-wide root and a 900-wide dialog shift it (1080-900)/2 = 90 pixels.
            // save and restore keep the shift from touching later drawing.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
