/*
 * Dialog button handler that calls SnakeActivity's onResume directly; SnakeCancelResumeListener
 * makes the same call on cancel.
 */
package com.beltabex;

import android.content.DialogInterface;

class SnakeResumeClickListener implements DialogInterface.OnClickListener
{
	final SnakeActivity activity;

	SnakeResumeClickListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.onResume();
	}
}
