/*
 * Dialog cancel handler that calls SnakeActivity's onResume directly, matching what
 * SnakeResumeClickListener does for a button press.
 */
package com.beltabex;

import android.content.DialogInterface;

class SnakeCancelResumeListener implements DialogInterface.OnCancelListener
{
	final SnakeActivity activity;

	SnakeCancelResumeListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.onResume();
	}
}
