/*
 * Saving records the shared game's current score as a session, with the same arguments as the
 * game-over path, and only then calls confirmLeave(true).
 */
package com.beltabex;

import android.content.DialogInterface;

import com.beltabex.game.Score;
import com.beltabex.util.AppUtils;

import java.util.Date;

class TetrisSaveScoreClickListener implements DialogInterface.OnClickListener {
    final TetrisActivity activity;

    TetrisSaveScoreClickListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Score score = AppUtils.game.getScore();
        // Play time is cast to int, matching the game-over record call.
        AppUtils.database.recordSession(0, new Date(), (int) score.getPlayTime(), score.getScore(), AppUtils.game.getDropInterval(), score.getLines(), 0);
        this.activity.confirmLeave(true);
    }
}
