/*
 * Dialog button handler that records the current Pong session in AppUtils.database and only then
 * confirms the exit.
 */
package com.beltabex;

import android.content.DialogInterface;

import com.beltabex.games.pong.Score;
import com.beltabex.util.AppUtils;

import java.util.Date;

class PongSaveStatClickListener implements DialogInterface.OnClickListener
{
	final PongActivity activity;

	PongSaveStatClickListener(PongActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Score stats = AppUtils.pongGame.getScoreboard();
		// Passes game id 2, the current date, the scoreboard time cast to int, the score, the
		// game's speed, the misses and then the hits.
		AppUtils.database.recordSession(2, new Date(), (int) stats.getTime(), stats.getScore(), AppUtils.pongGame.getSpeed(), stats.getMisses(), stats.getHits());
		activity.confirmExit(true);
	}
}
