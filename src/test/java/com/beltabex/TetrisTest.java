/*
 * Plays the falling-block screen through its timer, buttons and back key. It also drives the
 * shared AppUtils.game directly to check line clearing, the wall and floor limits, and the round
 * ending when a piece cannot leave its spawn row. step runs the activity's game-over task once on
 * the test thread, so a round advances without the timer. Rounds that end or are left are checked
 * against today's game 0 totals in AppUtils.database, and the board is read as 14 rows of 10
 * cells.
 */
package com.beltabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.beltabex.game.Game;
import com.beltabex.game.Piece;
import com.beltabex.util.AppUtils;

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
public class TetrisTest {
    private ActivityController<TetrisActivity> controller;
    private Game game;

    @Before
    public void setUp() {
        AppReset.reset();
        AppUtils.init(RuntimeEnvironment.getApplication());
        game = AppUtils.game;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * With firstUse false, the warm-up start runs and the walkthrough is skipped, so the timer
     * drops pieces at once.
     */
    private TetrisActivity start(boolean firstUse) {
        if (!firstUse) {
            // A sandbox's first start loads resources for seconds, while the game timer would play.
            Robolectric.buildActivity(TetrisActivity.class).setup().pause().stop().destroy();
        }
        AppUtils.settings.setGameFirstUse(0, firstUse);
        controller = Robolectric.buildActivity(TetrisActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * At most 80 tries with 50 ms sleeps, about four seconds. A timeout returns quietly and the
     * next assertion fails.
     */
    private static void playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static int playedToday(String column) {
        return AppUtils.database.sumColumn(0, AppUtils.dateAtHour(null, 0, 0), AppUtils.dateAtHour(null, 1, 0), column);
    }

    /**
     * Builds a GameTimerTask on the activity's view and wraps it, with the current score, in a
     * GameOverDialogTask. It then runs that task directly rather than through a timer.
     */
    private static void step(TetrisActivity a) {
        new GameOverDialogTask(a.new GameTimerTask(a.tetrisView), AppUtils.game.getScore()).run();
    }

    /**
     * Copies the piece's 4 × 4 grid; index r gives row r / 4 and column r % 4.
     */
    private static int[][] cells(Piece p) {
        int[][] c = new int[4][4];
        for (int r = 0; r < 16; r++) {
            c[r / 4][r % 4] = p.getCell(r / 4, r % 4);
        }
        return c;
    }

    @Test
    public void timerDropsThePieceButtonsMoveItAndLeavingStoresTheRound() throws Exception {
        TetrisActivity a = start(false);
        idle();
        Piece p = game.getCurrentPiece();
        p.setType(2);
        int row = p.getRow();
        int col = p.getCol();
        // Waits for the timer's first drop of one row.
        playUntil(() -> p.getRow() != row);
        assertEquals(row + 1, p.getRow());

        a.findViewById(R.id.tetris_left_btn).performClick();
        assertEquals(col - 1, p.getCol());
        a.findViewById(R.id.tetris_right_btn).performClick();
        a.findViewById(R.id.tetris_right_btn).performClick();
        assertEquals(col + 1, p.getCol());
        // A rotated copy gives the shape the rotate button must produce.
        Piece turned = new Piece();
        turned.copyFrom(p);
        turned.rotate();
        a.findViewById(R.id.tetris_rotate_btn).performClick();
        assertArrayEquals(cells(turned), cells(p));
        a.findViewById(R.id.tetris_fall_btn).performClick();
        assertEquals(row + 2, p.getRow());
        // A long press takes the piece straight down to row 11 in one action.
        a.findViewById(R.id.tetris_fall_btn).performLongClick();
        assertEquals(11, p.getRow());
        assertEquals(2, game.getScore().getScore());
        step(a);
        step(a);

        // The back key stops the game and asks first. Accepting opens MainActivity, finishes this
        // screen and stores the round.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.gameRunning);
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        int played = (int) game.getScore().getPlayTime();
        assertTrue(played > 0);
        assertEquals(played, playedToday("_playedtime"));
        assertEquals(2, playedToday("_wonpoint"));
    }

    /**
     * Puts a piece of the given type at row -2 in the given column, drops it, then ticks once as
     * the timer would after a drop.
     */
    private void land(int type, int col) {
        Piece p = game.getCurrentPiece();
        p.setType(type);
        p.setPosition(-2, col);
        game.hardDrop();
        game.tick();
    }

    @Test
    public void aFullRowIsClearedScoredAndTheRowsAboveFall() {
        // No activity exists here, so state 1 is set directly and every step is a method call.
        game.setState(1);
        land(0, 0);
        land(0, 4);
        land(1, 8);
        assertEquals(1, game.getScore().getLines());
        assertEquals(3 * 2 + 10, game.getScore().getScore());
        // The bottom row was cleared and what stood above it fell one row. Row 13, column 8 now
        // holds 2, column 0 of that row is empty, and row 12, column 8 is empty.
        assertEquals(2, game.getCell(13, 8));
        assertEquals(0, game.getCell(13, 0));
        assertEquals(0, game.getCell(12, 8));
    }

    @Test
    public void aPieceStopsAtTheWallsAndTheFloor() {
        game.setState(1);
        Piece p = game.getCurrentPiece();
        p.setType(0);
        // Each loop moves until movePiece returns false, bounded at 10 tries.
        for (int i = 0; i < 10 && game.movePiece(0, -1); i++) ;
        assertEquals(0, p.getCol());
        for (int i = 0; i < 10 && game.movePiece(0, 1); i++) ;
        // Type 0 stops at column 6 on the right. After rotating it stops at column 7, where a
        // further rotation is refused.
        assertEquals(6, p.getCol());
        assertTrue(game.rotatePiece());
        for (int i = 0; i < 10 && game.movePiece(0, 1); i++) ;
        assertEquals(7, p.getCol());
        assertFalse(game.rotatePiece());
        game.hardDrop();
        // A hard drop lands the piece on row 10, where a move down is refused.
        assertEquals(10, p.getRow());
        assertFalse(game.movePiece(1, 0));
    }

    @Test
    public void aPieceThatCannotLeaveItsSpawnRowEndsTheRound() {
        // Starting with firstUse true skips the warm-up start; step drives the round instead of
        // the timer.
        TetrisActivity a = start(true);
        // Up to 60 hard drops, stopping once the state leaves 1.
        for (int i = 0; i < 60 && game.getState() == 1; i++) {
            game.hardDrop();
            step(a);
        }
        // The ended round is state 3, with the piece still at its spawn row of -2.
        assertEquals(3, game.getState());
        assertEquals(-2, game.getCurrentPiece().getRow());
        AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.gameover_title), shadowOf(over).getTitle());
        int played = (int) game.getScore().getPlayTime();
        assertTrue(played > 0);
        assertEquals(played, playedToday("_playedtime"));
        // The points stored for today equal the round's score.
        assertEquals(game.getScore().getScore(), playedToday("_wonpoint"));

        // Accepting restarts the round: state 1, score 0, all 140 cells empty, and the game
        // running again.
        over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, game.getState());
        assertEquals(0, game.getScore().getScore());
        for (int i = 0; i < 140; i++) {
            assertEquals(0, game.getCell(i / 10, i % 10));
        }
        assertTrue(a.gameRunning);
    }
}
