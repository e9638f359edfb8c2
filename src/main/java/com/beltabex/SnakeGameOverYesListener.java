/*
 * Yes-button handler for the game-over dialog: sets the game state to 1, then restarts the
 * activity's game timer.
 */
package com.beltabex;

import android.content.DialogInterface;

class SnakeGameOverYesListener implements DialogInterface.OnClickListener
{
	final SnakeGameOverRunnable owner;

	SnakeGameOverYesListener(SnakeGameOverRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.owner.game.setState(1);
		owner.owner.activity.startGameTimer();
	}
}
