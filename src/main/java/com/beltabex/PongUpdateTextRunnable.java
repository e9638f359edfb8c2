/*
 * One game-loop step for Pong: advances the game, requests a redraw, and refreshes both score
 * labels from the scoreboard.
 */
package com.beltabex;

import com.beltabex.games.pong.Score;
import com.beltabex.util.AppUtils;

class PongUpdateTextRunnable implements Runnable
{
	final PongActivity.GameLoopTask owner;

	PongUpdateTextRunnable(PongActivity.GameLoopTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		boolean isRunning = owner.game.update();
		owner.view.postInvalidate();
		Score stats = owner.game.getScoreboard();
		// The device label shows the hit count and the player label the miss count, each after a
		// space.
		owner.activity.botScoreView.setText(AppUtils.getString(R.string.pong_device) + " " + stats.getHits());
		owner.activity.playerScoreView.setText(AppUtils.getString(R.string.pong_player) + " " + stats.getMisses());
		// When update() reports the game stopped, the state is set to 3 and then to 1, in that
		// order.
		if (!isRunning)
		{
			owner.game.setState(3);
			owner.game.setState(1);
		}
	}

}
