/*
 * Cancel handler for the game-over dialog; it reaches SnakeActivity through the runnable's timer
 * task and calls confirmLeave(true).
 */
package com.beltabex;

import android.content.DialogInterface;

class SnakeGameOverCancelListener implements DialogInterface.OnCancelListener
{
	final SnakeGameOverRunnable owner;

	SnakeGameOverCancelListener(SnakeGameOverRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.owner.activity.confirmLeave(true);
	}
}
