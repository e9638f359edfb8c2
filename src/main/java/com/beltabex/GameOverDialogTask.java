/*
 * Runs one game step for the timer task and, when that step ends the game, turns the final score
 * into a stored session and a game-over dialog. Tick and redraw go through the outer
 * GameTimerTask's game and view. The dialog's yes, no and cancel handlers each receive this task
 * so they can reach the activity and game.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;

import com.beltabex.game.Score;
import com.beltabex.util.AppUtils;

import java.util.Date;

class GameOverDialogTask implements Runnable {
    final Score result;
    final TetrisActivity.GameTimerTask outer;

    GameOverDialogTask(TetrisActivity.GameTimerTask outer, Score result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        // Ticks reset first, before tick() and the redraw.
        this.outer.ticks = 0;
        boolean running = this.outer.game.tick();
        this.outer.tetrisView.postInvalidate();
        // The record and dialog happen only when tick() returns false.
        if (!running) {
            // State 3 is set before the record and dialog; the yes handler later sets state 1.
            this.outer.game.setState(3);
            AppUtils.database.recordSession(0, new Date(), (int) result.getPlayTime(), result.getScore(), this.outer.game.getDropInterval(), result.getLines(), 0);
            String report = AppUtils.getString(R.string.gameover_content);
            // Plural label only above 1: a score of 0 or 1 reads with the single label, 2 with the
            // plural; lines follow the same rule.
            String scoreValue = result.getScore() + " " +
                    (result.getScore() > 1 ? AppUtils.getString(R.string.advan_stat_point_plural) : AppUtils.getString(R.string.advan_stat_point_single));
            String action = AppUtils.getString(R.string.tetris_action);
            String linesValue = result.getLines() + " " +
                    (result.getLines() > 1 ? AppUtils.getString(R.string.advan_stat_line_plural) : AppUtils.getString(R.string.advan_stat_line_single));
            Date beginDate = AppUtils.dateAtHour(null, 0, 0);
            Date endDate = AppUtils.dateAtHour(null, 1, 0);
            // Sums _playedtime between the two dateAtHour results, and that total fills (time),
            // not this game's own play time.
            int playTime = AppUtils.database.sumColumn(-1, beginDate, endDate, "_playedtime");
            // Each placeholder is replaced literally; a token absent from the template has no
            // effect.
            String message = report.replace("(score)", scoreValue).
                    replace("(action)", action).
                    replace("(concede)", linesValue).
                    replace("(time)", AppUtils.formatPlayTime(playTime, true));
            AlertDialog dlg = new AlertDialog.Builder(this.outer.activity).setTitle(AppUtils.getString(R.string.gameover_title)).setMessage(message).setPositiveButton(R.string.msg_btn_yes, new GameOverPositiveListener(this)).setNegativeButton(R.string.msg_btn_no, new GameOverNegativeListener(this)).setOnCancelListener(new GameOverCancelListener(this)).show();
            // Buttons are read after show(), since AlertDialog buttons exist only once shown; the
            // positive button copies the negative's color so both match at 16 dip.
            Button btnLeft = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnLeft.setTextColor(this.outer.activity.getResources().getColor(R.color.dlg_button));
            btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            Button btnRight = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
            btnRight.setTextColor(btnLeft.getCurrentTextColor());
            btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        }
    }
}
