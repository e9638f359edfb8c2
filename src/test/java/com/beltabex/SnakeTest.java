/*
 * Plays the snake screen in real time, sleeping and draining the main looper until the game timer
 * has moved the head. It then checks position, score, length, the game-over dialog and the session
 * stored in AppUtils.database. The other tests either step the shared AppUtils.snakeGame directly
 * with update() or drive the first-use walkthrough by touch. Game index 1 in settings and in the
 * database is the snake.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beltabex.games.snake.Point;
import com.beltabex.games.snake.SnakeGame;
import com.beltabex.prefs.AppPreferences;
import com.beltabex.util.AppUtils;

import java.util.Date;
import java.util.function.BooleanSupplier;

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
public class SnakeTest {
    private ActivityController<SnakeActivity> controller;
    private SnakeGame game;

    @Before
    public void setUp() {
        AppReset.reset();
        AppUtils.init(RuntimeEnvironment.getApplication());
        game = AppUtils.snakeGame;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * With firstUse false the walkthrough is skipped and the timer starts at once.
     */
    private SnakeActivity start(boolean firstUse) {
        if (!firstUse) {
            // A sandbox's first start loads resources for seconds, while the game timer would play.
            Robolectric.buildActivity(SnakeActivity.class).setup().pause().stop().destroy();
        }
        AppUtils.settings.setGameFirstUse(1, firstUse);
        controller = Robolectric.buildActivity(SnakeActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries at most 80 times with 50 ms sleeps, about four seconds. On timeout it returns quietly
     * and the following assertion fails.
     */
    private static void playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private Point head() {
        return game.getSnake().getSegment(0);
    }

    private void assertHead(int x, int y) {
        // Comparing "x,y" strings puts both coordinates into a failure message.
        assertEquals(x + "," + y, head().getX() + "," + head().getY());
    }

    private void waitStep() throws InterruptedException {
        int x = head().getX(), y = head().getY();
        // Also stops when the state leaves 1, so a step that ends the round does not wait out the
        // full limit.
        playUntil(() -> head().getX() != x || head().getY() != y || game.getState() != 1);
    }

    @Test
    public void timerMovesTheSnakeButtonsTurnItItEatsAndTheWallEndsTheRound() throws Exception {
        SnakeActivity a = start(false);
        idle();
        int y = head().getY();
        // The food goes on the cell the next step reaches, one row down in the head's column 8, so
        // that step is a meal.
        game.getFood().setX(8);
        game.getFood().setY(y + 1);
        waitStep();
        assertHead(8, y + 1);
        assertEquals(10, game.getProgress().getScore());
        assertEquals(5, game.getSnake().getLength());
        // Moved to the corner so it stays out of the path that follows.
        game.getFood().setX(0);
        game.getFood().setY(0);

        a.findViewById(R.id.snake_right_btn).performClick();
        waitStep();
        assertHead(9, y + 1);
        a.findViewById(R.id.snake_left_btn).performClick();
        // The head ends on the last column of the same row, so the left press did not turn the
        // snake off its rightward course before the wall.
        playUntil(() -> game.getState() != 1);
        assertHead(AppUtils.snakeColumns - 1, y + 1);

        AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.gameover_title), shadowOf(over).getTitle());
        int played = (int) game.getProgress().getElapsed();
        assertTrue(played > 0);
        // Sums today's snake rows; the stored played time must equal the elapsed time cast to int,
        // and the stored points must be 10.
        Date from = AppUtils.dateAtHour(null, 0, 0), to = AppUtils.dateAtHour(null, 1, 0);
        assertEquals(played, AppUtils.database.sumColumn(1, from, to, "_playedtime"));
        assertEquals(10, AppUtils.database.sumColumn(1, from, to, "_wonpoint"));
    }

    private static void tap(SnakeActivity a) {
        long now = SystemClock.uptimeMillis();
        // Builds an ACTION_UP at (10, 10) and hands it straight to onTouchEvent, which is how the
        // walkthrough advances.
        a.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void firstUseWalkthroughShowsBothTooltipsThenStartsTheGame() {
        SnakeActivity a = start(true);
        assertFalse(a.gameRunning);
        // Accepting the first dialog shows the setup tooltip. Each tap then moves one tooltip on,
        // and the game runs only after the second tap.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, a.snakeTooltipSetup.getVisibility());
        tap(a);
        assertEquals(View.GONE, a.snakeTooltipSetup.getVisibility());
        assertEquals(View.VISIBLE, a.snakeTooltipStat.getVisibility());
        assertFalse(a.gameRunning);
        tap(a);
        assertEquals(View.GONE, a.snakeTooltipStat.getVisibility());
        assertTrue(a.gameRunning);
        AppPreferences saved = new AppPreferences();
        saved.load(a);
        // Once the walkthrough ends, the first-use flag for game 1 is saved as off.
        assertFalse(saved.isGameFirstUse(1));
    }

    @Test
    public void fiveMealsSpeedTheSnakeUpOnlyWithAutoIncrease() {
        for (boolean auto : new boolean[] {true, false}) {
            AppUtils.settings.setGameAutoInc(1, auto);
            // No activity or timer runs here, so each update() below is exactly one step.
            game.setState(1);
            for (int meal = 1; meal <= 5; meal++) {
                assertEquals(450, game.getFrameMs());
                game.getFood().setX(8);
                // Food goes on successive rows of column 8, the cell each update reaches, so every
                // update is a meal.
                game.getFood().setY(8 + meal);
                assertTrue(game.update());
                assertEquals(meal, game.getProgress().getFoodCount());
            }
            // The frame time reads 450 before each of the five meals, so only the fifth meal
            // changes it, and only with auto-increase on. The second pass relies on setState(1)
            // putting the frame time back to 450 and the head back on its start cell.
            assertEquals(auto ? 441 : 450, game.getFrameMs());
        }
    }
}
