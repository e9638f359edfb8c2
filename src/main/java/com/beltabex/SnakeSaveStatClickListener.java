package com.beltabex;

import android.content.DialogInterface;

import com.beltabex.games.snake.Progress;
import com.beltabex.util.AppUtils;

import java.util.Date;

class SnakeSaveStatClickListener implements DialogInterface.OnClickListener
{
	final SnakeActivity activity;

	SnakeSaveStatClickListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Progress stats = AppUtils.snakeGame.getProgress();
		// Game id 1 with elapsed time truncated to int; the food count goes where Pong passes
		// misses, and the last value is always 0.
		AppUtils.database.recordSession(1, new Date(), (int) stats.getElapsed(),
		stats.getScore(), AppUtils.snakeGame.getFrameMs(), stats.getFoodCount(), 0);
		activity.confirmLeave(true);
	}
}
