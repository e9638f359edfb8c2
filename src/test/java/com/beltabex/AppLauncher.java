/*
 * Drives the app through Robolectric as a user would, keeping a stack of started activities. After
 * every action it either follows an intent the screen started or falls back to the screen under
 * one that finished. start and follow call each other, so a chain such as splash then terms is
 * walked to its end. launch starts from the package's launch intent and then, for each label, runs
 * tap, idles the looper, follows any navigation and calls show. show and tap both look first for a
 * dialog owned by the current activity.
 */
package com.beltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays Android's part for the app. It launches the activity that the manifest names
 * MAIN/LAUNCHER, runs the main looper past the splash and prints the screen then shown (its class,
 * button texts and any dialog), writing a PNG of it under target/screens/. With
 * -Dtap="Accept,Play,..." it then taps, one after the other, the button (or list row or dialog
 * button) with each text; "@touch" touches the middle of the screen, "@back" presses Back and
 * "@wait" lets two seconds of play go by. Not named as a test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Counts shown screens; show pre-increments it, so the first picture is numbered 1 and names
     * sort in the order taken.
     */
    private int step = 0;
    /**
     * How many toasts have been printed so far; if two toasts appear between screens, only the
     * second is printed.
     */
    private int toasts = 0;
    /** The activities started, newest first: when one closes, the one below it shows again. */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // start also follows whatever the launched activity starts in its first 3.5 seconds, so
        // this may already be the screen after the splash.
        Activity activity = start(intent);
        show(activity);
        // Without the property the split yields one empty label, which is skipped, so only the
        // first screen is shown; trimming lets "Accept, Play" work.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (label.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + label.trim());
            tap(activity, label.trim());
            // Half a second of looper time lets work the tap posted, such as a short delayed
            // start, run before follow looks for a new activity.
            idle(500);
            activity = follow(activity);
            show(activity);
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        screens.push(activity);
        // 3.5 seconds passes a splash that starts its next screen at three seconds, so the
        // recursive follow below lands on that screen.
        idle(3500);
        return follow(activity);
    }

    private Activity follow(Activity activity) throws Exception {
        // Robolectric hands out each started intent once, so a followed start is not seen again;
        // an intent with no component is ignored and the current screen stays.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            return start(next);
        }
        // Falls back down the stack while the current activity is finishing and on top: if B sits
        // above A and both finish, B then A is popped. The size check always keeps the last
        // activity, even a finishing one.
        while (activity.isFinishing() && screens.size() > 1 && screens.peek() == activity) {
            screens.pop();
            activity = screens.peek();
        }
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(Activity activity, String label) throws Exception {
        if (label.equals("@back")) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (label.equals("@wait")) {
            // Twenty rounds of 100 ms real sleep plus 100 ms looper time make two seconds of each,
            // so wall-clock work moves along with posted tasks.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                idle(100);
            }
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (label.equals("@touch")) {
            // Down and up share one timestamp and the decor's centre; a decor not yet laid out has
            // size 0, so the touch lands at 0,0.
            long now = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
            return;
        }
        Dialog dialog = dialogOf(activity);
        View target = null;
        if (dialog != null) {
            target = find(dialog.getWindow().getDecorView(), label);
        }
        if (target == null) {
            target = find(decor, label);
        }
        if (target == null) {
            throw new IllegalArgumentException("Nothing to tap labelled " + label);
        }
        // Climbs to the view directly under a ListView, because getPositionForView and the item
        // click listener want the row, not a text inside it; with no ListView above, the match
        // itself is clicked.
        View row = target;
        while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof ListView) {
            ListView list = (ListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
    }

    /** The activity's dialog on screen, if any. */
    private static Dialog dialogOf(Activity activity) {
        // This is only the newest dialog, which may belong to an earlier screen; unwrapping
        // ContextWrapper layers down to an Activity tells whose it is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == activity ? dialog : null;
    }

    /** A shown view labelled with the text: clickable, or a row of a list. */
    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // Matching ignores surrounding spaces and case, so "accept" finds " Accept"; plain text
        // outside a list is passed over and the search goes on into its children.
        if (text != null && text.toString().trim().equalsIgnoreCase(label) && (view.isClickable() || inList(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean inList(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ListView) {
                return true;
            }
        }
        return false;
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        texts(decor, "  ", out);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            out.append("  Dialog:\n");
            texts(dialog.getWindow().getDecorView(), "    ", out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("  Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);

        // createBitmap rejects a zero width or height, so a screen not yet laid out still gets a 1
        // by 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: a 1080 by 1920 screen and a 900 by 600 dialog
            // shift it by 90 and 660.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Relative to the working directory; for example, the third screen, on MainActivity,
        // becomes target/screens/3-MainActivity.png.
        File file = new File("target/screens/" + (++step) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("  (picture: " + file.getPath() + ")");
    }

    /** Buttons, list rows and other shown texts, in screen order. */
    private static void texts(View view, String indent, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText().toString();
            // The Button brackets go on before line breaks are replaced, so "Play\nNow" prints as
            // "[Play / Now]"; "\r\n" is replaced first so a Windows break gives one separator.
            out.append(indent).append(kind.replace("\r\n", " / ").replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent, out);
            }
        }
    }
}
