/*
 * One tick of the Snake timer: resets the task's tick counter, advances the game and requests a
 * redraw. When update() reports the game has ended, it sets state 3, records the session from the
 * Progress given at construction, fills the game-over text and shows a yes/no dialog. Yes restarts
 * the game; No or cancelling leaves through confirmLeave.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.TypedValue;
import android.widget.Button;

import com.beltabex.games.snake.Progress;
import com.beltabex.util.AppUtils;

import java.util.Date;

class SnakeGameOverRunnable implements Runnable
{
	final SnakeActivity.GameTimerTask owner;
	final Progress stats;

	SnakeGameOverRunnable(SnakeActivity.GameTimerTask owner, Progress stats)
	{
		this.owner = owner;
		this.stats = stats;
	}

	@Override
	public void run()
	{
		// ticks is set to 0 before every update, whether or not the game ends.
		owner.ticks = 0;
		boolean isRunning = owner.game.update();
		owner.snakeView.postInvalidate();
		if (!isRunning)
		{
			owner.game.setState(3);
			AppUtils.database.recordSession(1, new Date(), (int)stats.getElapsed(), stats.getScore(),
				owner.game.getFrameMs(), stats.getFoodCount(), 0);

			String message = AppUtils.getString(R.string.gameover_content);
			String score = "" + stats.getScore();
			score += " ";
			// Only 0 or 1 points take the singular: a score of 1 gives "1 " plus the singular
			// label, and 5 gives "5 " plus the plural.
			score += (stats.getScore() > 1) ? AppUtils.getString(R.string.advan_stat_point_plural)
								: AppUtils.getString(R.string.advan_stat_point_single);

			String action = AppUtils.getString(R.string.snake_action);
			String concede = stats.getFoodCount() + " ";
			// The same rule applies to the food count: 0 or 1 takes the singular, 2 or more the
			// plural.
			concede += (stats.getFoodCount() > 1) ? AppUtils.getString(R.string.advan_stat_food_plural)
							  : AppUtils.getString(R.string.advan_stat_food_single);

			Date d1 = AppUtils.dateAtHour(null, 0, 0);
			Date d2 = AppUtils.dateAtHour(null, 1, 0);
			// The play time is the _playedtime column summed between the dates dateAtHour builds
			// for hours 0 and 1, formatted with true.
			String playtime = AppUtils.formatPlayTime(AppUtils.database.sumColumn(
				-1, d1, d2, "_playedtime"), true);

			// String.replace swaps literal text, so every occurrence of a placeholder in the
			// template is filled.
			message = message.replace("(score)", score);
			message = message.replace("(action)", action);
			message = message.replace("(concede)", concede);
			message = message.replace("(time)", playtime);

			AlertDialog dlg = new AlertDialog.Builder(owner.activity).setTitle(AppUtils.getString(R.string.gameover_title))
			.setMessage(message).setPositiveButton(R.string.msg_btn_yes, new SnakeGameOverYesListener(this))
			.setNegativeButton(R.string.msg_btn_no, new SnakeGameOverNoListener(this))
			.setOnCancelListener(new SnakeGameOverCancelListener(this)).show();
			Button btn = dlg.getButton(Dialog.BUTTON_NEGATIVE);
			btn.setTextColor(owner.activity.getResources().getColor(R.color.dlg_button));
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			Button positiveBtn = dlg.getButton(Dialog.BUTTON_POSITIVE);
			// The negative button is styled first because the positive one copies its current text
			// colour.
			positiveBtn.setTextColor(btn.getCurrentTextColor());
			positiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		}
	}
}
