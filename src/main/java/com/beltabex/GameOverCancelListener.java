/*
 * When the game-over dialog is dismissed without a button, such as by back, this calls
 * confirmLeave(true), the same as choosing no.
 */
package com.beltabex;

import android.content.DialogInterface;

class GameOverCancelListener implements DialogInterface.OnCancelListener {
    final GameOverDialogTask parentTask;

    GameOverCancelListener(GameOverDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.parentTask.outer.activity.confirmLeave(true);
    }
}
