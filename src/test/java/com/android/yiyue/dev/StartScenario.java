/*
 * Walks the app's start as a device and user would under Robolectric. It resolves the package's
 * MAIN/LAUNCHER activity, starts it, runs the clock through the splash, taps 同意 if a dialog shows,
 * and opens the activity the launcher starts. The field current holds the foreground activity's
 * controller; open replaces it, and screen, settle and the loop read it, so open must run first.
 * Every screen reached is printed as its class, title and visible texts, and drawn as a numbered
 * PNG under dir.
 */
package com.android.yiyue.dev;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a surefire test (name does not end in Test): run by {@link Start}. Stands in for Android and the user
 * only: resolves the manifest's launcher intent, starts that activity, lets the clock run through the
 * splash, taps 同意 on the consent dialog, follows each activity the app starts, and prints and draws
 * (into target/screens/) every screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScenario {
    /**
     * The start.screens property overrides the output folder, and the default is relative to the
     * working directory.
     */
    private final File dir = new File(System.getProperty("start.screens", "target/screens"));
    private ActivityController<? extends Activity> current;
    /**
     * Counts the screens written and gives each picture its two-digit prefix, so the first
     * launcher screen becomes 01-LauncherActivity.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // mkdirs returns false when the folder already exists; the result is ignored, and a real
        // failure surfaces when the PNG stream opens.
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // the tap on the app's icon: the activity whose intent filter is MAIN / LAUNCHER
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares several launcher activities, only the first match is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        // An explicit component plus NEW_TASK matches how a home screen starts an app.
        open(launch.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen(null);

        // the splash: the clock runs until the app shows a dialog or starts an activity
        for (int ms = 0; ms < 10_000 && dialog() == null && shadowOf(current.get()).peekNextStartedActivity() == null; ms += 100) {
            // The clock moves in 100 ms steps up to 10 s and stops after the first step that shows
            // a dialog or starts an activity, so a 1500 ms splash ends after 15 steps.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If no dialog is showing, the scenario goes straight to whatever activity the launcher
        // started.
        Dialog consent = dialog();
        if (consent != null) {
            screen(consent);
            // The button is found by its visible text, not by id, the way a user finds it.
            View agree = find(consent.getWindow().getDecorView(), "同意");
            if (agree == null) {
                throw new AssertionError("the dialog has no 同意");
            }
            System.out.println("-- the user taps 同意");
            agree.performClick();
            shadowOf(getMainLooper()).idle();
        }
        // This takes the started intent off the queue, whether it came after the splash or after
        // the tap.
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the launcher opened nothing");
        }
        open(next);
        settle();
        screen(null);
    }

    /** Starts the activity the intent names, as the system does, and stops (or destroys) the one before. */
    private void open(Intent intent) throws Exception {
        ActivityController<? extends Activity> before = current;
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup();
        if (before != null) {
            before.pause().stop();
            // Only an activity that called finish is destroyed; the others stay stopped, as in a
            // back stack.
            if (before.get().isFinishing()) {
                before.destroy();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, because ShadowDialog keeps the last dialog even after
        // it closes.
        return d != null && d.isShowing() ? d : null;
    }

    /** Lets the app's background work (the backend's answers, images) post back until the screen stops changing. */
    private void settle() throws InterruptedException {
        // Wall time bounds the loop because background threads need real time to answer; it ends
        // after 2 s without change, or after 20 s at most.
        String last = "";
        long now = System.currentTimeMillis(), stable = now, deadline = now + 20_000;
        while (now < deadline && now - stable < 2_000) {
            shadowOf(getMainLooper()).idle();
            StringBuilder sig = new StringBuilder();
            signature(current.get().getWindow().getDecorView(), sig);
            if (!sig.toString().equals(last)) {
                last = sig.toString();
                stable = now;
            }
            // The 50 ms sleep lets worker threads post their results before the next idle.
            Thread.sleep(50);
            now = System.currentTimeMillis();
        }
    }

    /**
     * Each view adds its visibility, its text, a '*' if it is an ImageView with a drawable, and a
     * comma, so a visible TextView reading "Hi" adds "0Hi,".
     */
    private static void signature(View v, StringBuilder sig) {
        sig.append(v.getVisibility()).append(v instanceof TextView ? ((TextView) v).getText() : "")
                .append(v instanceof ImageView && ((ImageView) v).getDrawable() != null ? "*" : "").append(',');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                signature(((ViewGroup) v).getChildAt(i), sig);
            }
        }
    }

    /** Prints the screen (activity, title, visible texts) and writes its picture. */
    private void screen(Dialog dialog) throws Exception {
        Activity a = current.get();
        // A dialog has its own window, so texts and title come from its decor view, while the
        // backdrop is still drawn from the activity.
        View root = dialog == null ? a.getWindow().getDecorView() : dialog.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // Activity screens read topbar_title and dialogs read tv_title; when neither is shown, the
        // activity's own title is printed.
        String title = dialog == null ? titleOf(root, "topbar_title") : titleOf(root, "tv_title");
        String name = String.format("%02d-%s%s.png", ++screens, a.getClass().getSimpleName(), dialog == null ? "" : "-dialog");
        System.out.println("== Screen " + screens + ": " + a.getClass().getName() + (dialog == null ? "" : " (dialog)"));
        System.out.println("   title: " + (title != null ? title : a.getTitle()));
        System.out.println("   texts: " + String.join(" | ", texts));
        System.out.println("   picture: " + new File(dir, name).getPath());

        View decor = a.getWindow().getDecorView();
        // At xhdpi each dp is two pixels, so the 360x640 dp screen is 720x1280, and NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        decor.draw(c);
        if (dialog != null) {
            // 0x99000000 is black at alpha 153 of 255, about 60%, dimming the activity behind the
            // dialog.
            c.drawColor(0x99000000);
            // Moving by half the size difference on each axis centres the dialog over the
            // activity.
            c.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(c);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String titleOf(View root, String idName) {
        // getIdentifier returns 0 for an unknown name, so a layout without that id yields no title
        // instead of an error.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View t = id == 0 ? null : root.findViewById(id);
        return t instanceof TextView && t.isShown() ? ((TextView) t).getText().toString() : null;
    }

    private static void texts(View v, List<String> out) {
        // Hidden views, and views with no area on screen, are skipped together with their whole
        // subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText reports its hint in brackets, so input fields still appear in the
            // printout.
            String s = t.getText().length() > 0 ? t.getText().toString()
                    : t instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!s.trim().isEmpty()) {
                out.add(s.trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence directly, and only shown views match, so a
        // hidden view with the same text is never tapped.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
