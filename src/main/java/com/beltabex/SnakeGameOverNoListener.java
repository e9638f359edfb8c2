/*
 * No-button handler for the game-over dialog; like cancelling it, it calls confirmLeave(true) on
 * the SnakeActivity behind the timer task.
 */
package com.beltabex;

import android.content.DialogInterface;

class SnakeGameOverNoListener implements DialogInterface.OnClickListener
{
	final SnakeGameOverRunnable owner;

	SnakeGameOverNoListener(SnakeGameOverRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.owner.activity.confirmLeave(true);
	}
}
