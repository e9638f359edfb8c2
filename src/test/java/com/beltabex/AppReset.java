/*
 * Nulls the database and settings and rebuilds the game, reminder and calibration objects, so
 * AppUtils.init, which the tests call right after this, builds them again. It also switches
 * analytics off and sets selectedGame back to 0.
 */
package com.beltabex;

import com.beltabex.game.Game;
import com.beltabex.games.pong.PongGame;
import com.beltabex.games.snake.SnakeGame;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.prefs.AppPreferences;
import com.beltabex.prefs.ReminderSettings;
import com.beltabex.util.AppUtils;

/**
 * The app keeps its state in statics, which outlive a test in Robolectric's shared class loader:
 * put them back as a fresh start of the app has them. Call it first in each test's @Before.
 */
public final class AppReset {

    private AppReset() {
    }

    public static void reset() {
        AppUtils.database = null;
        AppUtils.settings = null;
        AppUtils.calibrationSettings = new AppPreferences();
        AppUtils.reminder = new ReminderSettings();
        AppUtils.game = new Game();
        AppUtils.snakeGame = new SnakeGame();
        AppUtils.pongGame = new PongGame();
        AnalyticsTracker.setEnabled(false);
        SubSetupActivity.selectedGame = 0;
    }
}
