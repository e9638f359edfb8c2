/*
 * Covers the main menu and the game picker, building a fresh screen for each case with start and
 * destroying it in tearDown. next drains the main looper, then takes the next started intent and
 * returns its target class, or null. click returns the newest AlertDialog, which may be one from
 * an earlier click. stored reloads preferences, telling saved values apart from those only held in
 * AppUtils.settings. Tests set fields on AppUtils.settings before starting the activity that reads
 * them.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * 24 * 3600 * 1000 = 86,400,000 ms; the tests shift by 60,000 ms, one minute, either side of
     * two days.
     */
    private static final long DAY = 24 * 3600 * 1000L;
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

    private <T extends Activity> T start(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        built.add(c);
        return c.get();
    }

    private static Class<?> next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Each intent is taken once, so a later call sees only newer starts.
        return i == null ? null : shadowOf(i).getIntentClass();
    }

    private static AlertDialog click(Activity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever the click opened or started has run by now, so the dialog, if any, is already
        // showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(AlertDialog dlg, int which) {
        dlg.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AppPreferences stored() {
        AppPreferences p = new AppPreferences();
        p.load(ctx);
        return p;
    }

    @Test
    public void acceptOpensMainMenuAndIsRemembered() {
        AcceptActivity accept = start(AcceptActivity.class);
        click(accept, R.id.accept_btn);
        assertEquals(MainActivity.class, next(accept));
        assertTrue(accept.isFinishing());
        assertTrue(stored().isAccepted());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        // With first run cleared, Play goes straight to the game picker instead of the calibration
        // prompt tested below.
        AppUtils.settings.setFirstRun(false);
        int[] buttons = {R.id.main_menu_play, R.id.main_menu_setting, R.id.main_menu_stat};
        Class<?>[] screens = {GameSelectActivity.class, SetupActivity.class, UsageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity main = start(MainActivity.class);
            click(main, buttons[i]);
            assertEquals(screens[i], next(main));
        }
        MainActivity main = start(MainActivity.class);
        // Find and About open dialogs, not screens, as the null from next below confirms.
        AlertDialog find = click(main, R.id.main_menu_find);
        assertTrue(find.isShowing());
        assertEquals(ctx.getString(R.string.find_title), shadowOf(find).getTitle().toString());
        AlertDialog about = click(main, R.id.main_about);
        assertTrue(about.isShowing());
        assertEquals(ctx.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        assertNull(next(main));
    }

    @Test
    public void rateDialogWaitsTwoDaysFromFirstStart() {
        long t0 = System.currentTimeMillis();
        start(MainActivity.class);
        // The first start stores a last session at or after t0 and shows no dialog. One minute
        // short of two days since then still shows none; one minute past two days shows the rate
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(stored().getLastSession() >= t0);
        AppUtils.settings.setLastSession(System.currentTimeMillis() - 2 * DAY + 60000);
        start(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUtils.settings.setLastSession(System.currentTimeMillis() - 2 * DAY - 60000);
        start(MainActivity.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private MainActivity answerRate(int which) {
        AppUtils.settings.setRateApp(false);
        // Three days back is past the two-day wait, so the rate dialog opens on create; rateApp is
        // cleared first so each answer starts alike.
        AppUtils.settings.setLastSession(System.currentTimeMillis() - 3 * DAY);
        AppUtils.settings.save(ctx);
        MainActivity main = start(MainActivity.class);
        answer(ShadowAlertDialog.getLatestAlertDialog(), which);
        return main;
    }

    @Test
    public void rateAnswersAreStored() {
        long t0 = System.currentTimeMillis();
        // Neutral leaves rateApp false and records a new session time; positive sets it and opens
        // a market: link; negative also sets it.
        answerRate(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(stored().isRateApp());
        assertTrue(stored().getLastSession() >= t0);
        MainActivity main = answerRate(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().isRateApp());
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        answerRate(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stored().isRateApp());
    }

    @Test
    public void playWithCalibrationPendingOffersCalibrateOrLater() {
        MainActivity main = start(MainActivity.class);
        // On a first run, Play asks about calibration first: yes goes to calibration step 1 and
        // leaves first run set.
        answer(click(main, R.id.main_menu_play), DialogInterface.BUTTON_POSITIVE);
        assertEquals(CalibrateColor1Activity.class, next(main));
        assertTrue(AppUtils.settings.isFirstRun());

        main = start(MainActivity.class);
        AlertDialog dlg = click(main, R.id.main_menu_play);
        // Nothing starts until the dialog is answered; no then opens the picker and clears first
        // run in storage.
        assertNull(next(main));
        answer(dlg, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GameSelectActivity.class, next(main));
        assertFalse(stored().isFirstRun());
    }

    @Test
    public void tetrisIsFree() {
        // -1 is not a game index, so reading 0 afterwards shows that Tetris set it.
        SubSetupActivity.selectedGame = -1;
        GameSelectActivity select = start(GameSelectActivity.class);
        click(select, R.id.game_select_tetris);
        assertEquals(TetrisActivity.class, next(select));
        assertEquals(0, SubSetupActivity.selectedGame);
    }

    @Test
    public void lockedGamesOfferUpgradeThatBillingRefuses() {
        SubSetupActivity.selectedGame = -1;
        GameSelectActivity select = start(GameSelectActivity.class);
        AlertDialog previous = null;
        for (int button : new int[] {R.id.game_select_snake, R.id.game_select_pong}) {
            AlertDialog dlg = click(select, button);
            // Each locked game opens its own dialog, not the previous one again.
            assertNotSame(previous, dlg);
            assertEquals(ctx.getString(R.string.msg_bill_title), shadowOf(dlg).getTitle().toString());
            answer(dlg, DialogInterface.BUTTON_POSITIVE);
            // Agreeing to upgrade starts no screen here, and the selected game stays -1.
            assertNull(next(select));
            previous = dlg;
        }
        assertEquals(-1, SubSetupActivity.selectedGame);
        assertFalse(select.isFinishing());
    }

    @Test
    public void premiumStartsSnakeAndPong() {
        AppUtils.settings.setPurchased(true);
        int[] buttons = {R.id.game_select_snake, R.id.game_select_pong};
        Class<?>[] games = {SnakeActivity.class, PongActivity.class};
        for (int i = 0; i < 2; i++) {
            GameSelectActivity select = start(GameSelectActivity.class);
            click(select, buttons[i]);
            assertEquals(games[i], next(select));
            // Snake is game 1 and Pong game 2.
            assertEquals(i + 1, SubSetupActivity.selectedGame);
        }
    }
}
