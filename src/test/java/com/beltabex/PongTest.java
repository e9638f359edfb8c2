/*
 * Plays Pong through PongActivity and directly on the shared AppUtils.pongGame, game index 2. The
 * direct tests size the field with setBounds and set state 1. They place the ball with setters and
 * run a single update, reading the resulting angle. playUntil checks its condition up to 100
 * times, 50 ms apart, about 5 s in all, and returns even if the condition never holds. The
 * assertions after it check the outcome.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beltabex.games.pong.Ball;
import com.beltabex.games.pong.PongGame;
import com.beltabex.games.pong.Score;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// A phone's pixel density: on a 320 px wide screen a slanted serve moves less than a pixel a step.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PongTest {

    /**
     * Field width, height and unit; the paddle-edge positions in the tests are multiples of S.
     */
    private static final int W = 500, H = 500, S = 20;
    private ActivityController<PongActivity> controller;
    private PongGame game;

    @Before
    public void setUp() {
        AppReset.reset();
        AppUtils.init(RuntimeEnvironment.getApplication());
        AppUtils.settings.setGameFirstUse(2, false);
        game = AppUtils.pongGame;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void playUntil(BooleanSupplier done) throws InterruptedException {
        // Real sleep as well as looper idling, since the ball keeps moving between checks.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void roundIsPlayedScoredAndSaved() throws Exception {
        controller = Robolectric.buildActivity(PongActivity.class).setup();
        PongActivity activity = controller.get();
        Ball ball = game.getBall();
        int servedX = ball.getX();
        playUntil(() -> ball.getX() != servedX);
        assertNotEquals(servedX, ball.getX());

        // The paddle's X is measured along the view's height, and the touch adds the action bar
        // height because activity coordinates start above the view. With 1080 by 1600: tile 43,
        // middle 800, 5 * 43 / 2 = 107, paddle X 693.
        int tile = Math.min(activity.pongView.getWidth(), activity.pongView.getHeight()) / 25;
        int middle = activity.pongView.getHeight() / 2;
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, activity.getActionBar().getHeight() + middle, 0));
        assertEquals(middle - 5 * tile / 2, game.getPlayerPaddle().getX());

        // More than a tile past the left edge scores for the player: one miss, score 10, the label
        // ends in 1, and the new serve heads right.
        ball.setX(-tile - 1);
        Score score = game.getScoreboard();
        playUntil(() -> score.getMisses() > 0);
        assertEquals(1, score.getMisses());
        assertEquals(10, score.getScore());
        assertEquals(activity.getString(R.string.pong_player) + " 1", activity.playerScoreView.getText().toString());
        assertTrue(ball.getAngle() >= -Math.PI / 4 && ball.getAngle() < Math.PI / 4);

        playUntil(() -> score.getTime() >= 1.2f);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Sums game 2's stored rows over the range built by the two dateAtHour calls; 1.2 s of
        // play is stored as 1.
        Date from = AppUtils.dateAtHour(null, 0, 0), to = AppUtils.dateAtHour(null, 1, 0);
        int played = AppUtils.database.sumColumn(2, from, to, "_playedtime");
        assertTrue(played >= 1);
        assertEquals((int) score.getTime(), played);
        assertEquals(score.getScore(), AppUtils.database.sumColumn(2, from, to, "_wonpoint"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // A new activity starts from a zeroed scoreboard.
        controller = Robolectric.buildActivity(PongActivity.class).setup();
        assertEquals(0, score.getMisses());
        assertEquals(0, score.getScore());
        assertEquals(0f, score.getTime(), 0f);
    }

    private double hit(int x, int y, double angle) {
        Ball ball = game.getBall();
        ball.setX(x);
        ball.setY(y);
        ball.setAngle(angle);
        game.update();
        return ball.getAngle();
    }

    private void start() {
        game.setBounds(W, H, S);
        game.setState(1);
    }

    @Test
    public void bounceAngleDependsOnWhereThePaddleIsHit() {
        start();
        int top = game.getPlayerPaddle().getX();
        // x = 500 - 20 - 10 = 470; hitting the paddle's middle sends the ball straight back and
        // puts it at 460.
        assertEquals(Math.PI, hit(W - S - S / 2, top + 2 * S, 0), 1e-9);
        assertEquals(W - 2 * S, game.getBall().getX());
        // One unit inside either paddle edge deflects up to 2π/5 from straight back; at top + 5S
        // the paddle is missed and the angle stays 0.
        double high = hit(W - S - S / 2, top - S + 1, 0), low = hit(W - S - S / 2, top + 5 * S - 1, 0);
        assertTrue(high > Math.PI && high <= 7 * Math.PI / 5);
        assertTrue(low < Math.PI && low >= 3 * Math.PI / 5);
        assertEquals(0, hit(W - S - S / 2, top + 5 * S, 0), 1e-9);

        // The device paddle is on the left: x = 21 is put back at 20 and sent straight right.
        assertEquals(0, hit(S + 1, game.getDevicePaddle().getX() + 2 * S, Math.PI), 1e-9);
        assertEquals(S, game.getBall().getX());
        high = hit(S + 1, game.getDevicePaddle().getX() + 5 * S - 1, Math.PI);
        low = hit(S + 1, game.getDevicePaddle().getX() - S + 1, Math.PI);
        assertTrue(high > 0 && high <= 2 * Math.PI / 5);
        assertTrue(low < 0 && low >= -2 * Math.PI / 5);
    }

    private void returnTimes(int n) {
        for (int i = 0; i < n; i++) {
            hit(W - S - S / 2, game.getPlayerPaddle().getX() + 2 * S, 0);
        }
    }

    @Test
    public void everyTenthReturnSpeedsUpOnlyWithSpeedIncreaseOn() {
        start();
        // Nine returns leave the speed at 450; the tenth changes it to 441.
        returnTimes(9);
        assertEquals(450, game.getSpeed());
        returnTimes(1);
        assertEquals(441, game.getSpeed());

        AppUtils.settings.setGameAutoInc(2, false);
        // State 3 then state 1 starts a new serve and puts the speed back to 450, so ten returns
        // with auto increase off leave it there.
        game.setState(3);
        game.setState(1);
        returnTimes(10);
        assertEquals(450, game.getSpeed());
    }

    @Test
    public void serveGoesTowardsTheSideThatWonThePoint() {
        start();
        // Past the right edge counts a hit without a point, and the next serve heads left.
        hit(W + 1, H / 2, 0);
        game.setState(3);
        game.setState(1);
        Score score = game.getScoreboard();
        assertEquals(1, score.getHits());
        assertEquals(0, score.getScore());
        double angle = game.getBall().getAngle();
        assertTrue(angle >= 3 * Math.PI / 4 && angle < 5 * Math.PI / 4);

        // Past the left edge, the next serve heads right.
        hit(-S - 1, H / 2, angle);
        game.setState(3);
        game.setState(1);
        angle = game.getBall().getAngle();
        assertTrue(angle >= -Math.PI / 4 && angle < Math.PI / 4);
    }
}
