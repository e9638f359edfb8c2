/*
 * Exercises the settings list screens by tapping rows and answering their dialogs. It then checks
 * the in-memory AppUtils.settings, a freshly loaded AppPreferences and the activities that get
 * started. SetupActivity rows are addressed by position: 0 calibrates, 1 swaps colours, 2 restores
 * the default colours, 3 opens the reminder and 4 resets the time counter. SubSetupActivity shows
 * the rows for the game held in its static selectedGame, which must be set before the screen is
 * built. Every controller goes into one list so that tearDown closes them all.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltabex.prefs.AppPreferences;
import com.beltabex.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> built = new ArrayList<>();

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

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        built.add(c);
        return c.get();
    }

    /**
     * Clicks the row's child view at that index, which matches the adapter position only while the
     * list is unscrolled. It then drains the main looper so dialogs and saves finish, and returns
     * the list for checks on its rows.
     */
    private static ListView tap(Activity a, int position) {
        ListView list = a.findViewById(R.id.setup_list);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A change applied in memory but never saved fails the checks on the separately loaded copy.
     */
    private void assertColors(int color1, int color2) {
        AppPreferences stored = new AppPreferences();
        stored.load(ctx);
        assertEquals(color1, AppUtils.settings.getColor1());
        assertEquals(color2, AppUtils.settings.getColor2());
        assertEquals(color1, stored.getColor1());
        assertEquals(color2, stored.getColor2());
    }

    @Test
    public void switchColorsSwapsAndSaves() {
        tap(start(SetupActivity.class), 1);
        // Restoring the defaults puts pink first and cyan second, so a single swap leaves cyan
        // first.
        assertColors(AppUtils.cyanColor, AppUtils.pinkColor);
    }

    @Test
    public void defaultColorsAskFirstThenRestorePinkAndCyan() {
        SetupActivity setup = start(SetupActivity.class);
        tap(setup, 1);
        tap(setup, 2);
        // Declining keeps the swapped order. A second tap followed by accepting puts pink back
        // first.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertColors(AppUtils.cyanColor, AppUtils.pinkColor);
        tap(setup, 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertColors(AppUtils.pinkColor, AppUtils.cyanColor);
    }

    @Test
    public void resetTimeCounterAsksFirstThenEmptiesStats() {
        // Two sessions of 120 and 60 seconds total 180. The second is dated at the epoch, so the
        // total spans all dates.
        AppUtils.database.recordSession(0, new Date(), 120, 0, 450, 30, 0);
        AppUtils.database.recordSession(2, new Date(0), 60, 3, 450, 3, 1);
        SetupActivity setup = start(SetupActivity.class);
        tap(setup, 4);
        // The total is still 180 here because the row only asks; nothing is cleared until the
        // dialog is accepted.
        assertEquals(180, AppUtils.database.getTotalPlayedTime());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, AppUtils.database.getTotalPlayedTime());
    }

    @Test
    public void reminderAndCalibrateOpenTheirScreens() {
        SetupActivity setup = start(SetupActivity.class);
        tap(setup, 3);
        // Opening the reminder screen also finishes the setup screen, so the next part starts a
        // new one.
        assertEquals(ReminderActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setup.isFinishing());

        setup = start(SetupActivity.class);
        tap(setup, 1);
        tap(setup, 0);
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(CalibrateColor1Activity.class.getName(), next.getComponent().getClassName());
        // The captured intent is handed to a new calibration activity, which must start from the
        // current first colour; after the swap that colour is cyan.
        ActivityController<CalibrateColor1Activity> c = Robolectric.buildActivity(CalibrateColor1Activity.class, next).setup();
        built.add(c);
        assertEquals(AppUtils.cyanColor, c.get().savedColor);
    }

    @Test
    public void pickedSpeedIsStoredHandedToTheGameAndShown() {
        // Radio button index picked for games 0, 1 and 2, one per loop pass.
        int[] picks = {9, 0, 2};
        for (int game = 0; game <= 2; game++) {
            SubSetupActivity.selectedGame = game;
            ListView list = tap(start(SubSetupActivity.class), 0);
            AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
            RadioGroup group = dlg.findViewById(R.id.speedRadioGroup);
            // Child 4 is checked by default, which the formula below maps to 450.
            assertEquals(group.getChildAt(4).getId(), group.getCheckedRadioButtonId());
            RadioButton pick = (RadioButton) group.getChildAt(picks[game]);
            pick.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Index to speed is 650 - 50 × index, so picks 9, 0 and 2 give 200, 650 and 550 ms.
            int speed = 650 - 50 * picks[game];
            assertFalse(dlg.isShowing());
            assertEquals(speed, AppUtils.settings.getGameSpeed(game));
            // Games 0, 1 and 2 map to the drop interval of AppUtils.game, the frame time of the
            // snake game and the pong speed.
            int[] models = {AppUtils.game.getDropInterval(), AppUtils.snakeGame.getFrameMs(), AppUtils.pongGame.getSpeed()};
            assertEquals(speed, models[game]);
            TextView value = list.getChildAt(0).findViewById(R.id.setup_item_value);
            // The row's value text must equal the label of the button that was picked.
            assertEquals(pick.getText().toString(), value.getText().toString());
        }
        AppPreferences stored = new AppPreferences();
        stored.load(ctx);
        // Game 2's pick of 550 survives a reload from storage.
        assertEquals(550, stored.getGameSpeed(2));
    }

    @Test
    public void autoIncreaseRowTogglesAndIsSavedForThatGame() {
        SubSetupActivity.selectedGame = 1;
        // Row 1 of the game-1 screen toggles auto-increase off.
        ListView list = tap(start(SubSetupActivity.class), 1);
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.setup_item_check)).isChecked());
        AppPreferences stored = new AppPreferences();
        stored.load(ctx);
        assertFalse(AppUtils.settings.isGameAutoInc(1));
        assertFalse(stored.isGameAutoInc(1));
        // Game 0 keeps its own stored flag, so the toggle is saved per game.
        assertTrue(stored.isGameAutoInc(0));
    }
}
