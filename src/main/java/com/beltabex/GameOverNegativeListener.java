/*
 * Choosing no on the game-over dialog calls confirmLeave(true) on the activity, the same call the
 * cancel listener makes.
 */
package com.beltabex;

import android.content.DialogInterface;

class GameOverNegativeListener implements DialogInterface.OnClickListener {
    final GameOverDialogTask parentTask;

    GameOverNegativeListener(GameOverDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parentTask.outer.activity.confirmLeave(true);
    }
}
