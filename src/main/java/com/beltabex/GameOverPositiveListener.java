/*
 * Yes on the game-over dialog sets the shared game to state 1 and then calls startGameTimer, so
 * the timer starts with the state already changed.
 */
package com.beltabex;

import android.content.DialogInterface;

class GameOverPositiveListener implements DialogInterface.OnClickListener {
    final GameOverDialogTask parentTask;

    GameOverPositiveListener(GameOverDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parentTask.outer.game.setState(1);
        this.parentTask.outer.activity.startGameTimer();
    }
}
