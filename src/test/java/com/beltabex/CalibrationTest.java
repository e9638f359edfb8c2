/*
 * Walks the three-step colour calibration, from the setup list to the reminder, with real
 * activities, and checks what is saved and where each answer leads. start records every controller
 * so that tearDown can destroy them all. follow asserts that the last screen started the expected
 * one and is finishing, then builds the new screen from that intent. step3WithChoice is the shared
 * path through all three steps. It keeps step 1 in a field so tests can read its saved colour.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.beltabex.prefs.AppPreferences;
import com.beltabex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> built = new ArrayList<>();
    private CalibrateColor1Activity step1;

    @Before
    public void setUp() {
        AppReset.reset();
        AppUtils.init(ctx);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return start(type, next);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted, such as starting the next activity or showing a
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * x is a fraction of the panel width and y is fixed at 5 px: a 400 px panel touched at 0.5
     * gets x = 200. Only a down event is sent.
     */
    private static void touch(Activity a, float fraction) {
        View panel = a.findViewById(R.id.calib_panel);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, panel.getWidth() * fraction, 5f, 0);
        panel.dispatchTouchEvent(down);
        down.recycle();
    }

    private CalibrateColor3Activity step3WithChoice(int choice) {
        SetupActivity setup = start(SetupActivity.class, null);
        ListView list = setup.findViewById(R.id.setup_list);
        // The first setup row leads to calibration step 1, as the follow below asserts.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        step1 = follow(setup, CalibrateColor1Activity.class);
        touch(step1, 0.5f);
        click(step1, R.id.calib_next);
        CalibrateColor2Activity step2 = follow(step1, CalibrateColor2Activity.class);
        touch(step2, 0f);
        click(step2, R.id.calib_preset);
        click(step2, R.id.calib_next);
        CalibrateColor3Activity step3 = follow(step2, CalibrateColor3Activity.class);
        // Choice 0 picks no answer; choice n clicks the n-th radio child.
        if (choice > 0) {
            ((RadioGroup) step3.findViewById(R.id.calib3_choices)).getChildAt(choice - 1).performClick();
        }
        click(step3, R.id.calib3_validate);
        return step3;
    }

    private static Button dialogButton(int id) {
        // The newest dialog in the test, whichever screen it came from.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void pickedColorsAreSavedAndReminderOpensWithItsButtons() {
        CalibrateColor3Activity step3 = step3WithChoice(1);
        // Touching the middle of the step 1 panel chose cyan and tinted the check square with it.
        assertEquals(Color.CYAN, step1.savedColor);
        assertEquals(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.SRC_ATOP), step1.checkSquare.getColorFilter());
        dialogButton(R.id.validate_btn_right).performClick();

        // A separately loaded copy shows the colours and the first-run flag were written to
        // storage, not only held in AppUtils.settings.
        AppPreferences stored = new AppPreferences();
        stored.load(ctx);
        assertEquals(Color.CYAN, AppUtils.settings.getColor1());
        assertEquals(AppUtils.cyanColor, AppUtils.settings.getColor2());
        assertEquals(Color.CYAN, stored.getColor1());
        assertFalse(AppUtils.settings.isFirstRun());
        assertFalse(stored.isFirstRun());
        ReminderActivity reminder = follow(step3, ReminderActivity.class);
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.reminder_btn_previous).getVisibility());
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.reminder_btn_start).getVisibility());
    }

    @Test
    public void otherAnswersLeaveOrGoBackWithoutSaving() {
        // Validating with no answer picked opens no dialog at all.
        step3WithChoice(0);
        assertNull(ShadowDialog.getLatestDialog());

        CalibrateColor3Activity step3 = step3WithChoice(2);
        Button leave = dialogButton(R.id.validate_btn_right);
        assertEquals(step3.getString(R.string.msg_btn_leave), leave.getText().toString());
        leave.performClick();
        assertTrue(step3.isFinishing());
        assertNull(shadowOf(step3).getNextStartedActivity());
        // Leaving finishes step 3 with no next screen; colour 1 is still pink and first run is
        // still set, so nothing was saved.
        assertEquals(AppUtils.pinkColor, AppUtils.settings.getColor1());
        assertTrue(AppUtils.settings.isFirstRun());

        // Each call builds a fresh setup screen; the earlier screens stay in built until tearDown.
        step3 = step3WithChoice(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, dialogButton(R.id.validate_btn_left).getVisibility());
        Button back = dialogButton(R.id.validate_btn_right);
        assertEquals(step3.getString(R.string.msg_btn_back), back.getText().toString());
        back.performClick();
        // Back only closes the dialog, and step 3 stays open for another answer.
        assertFalse(dialog.isShowing());
        assertFalse(step3.isFinishing());
    }
}
