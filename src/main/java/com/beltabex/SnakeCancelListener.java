/*
 * Dialog cancel handler that calls SnakeActivity.confirmLeave(true) when the dialog is cancelled
 * instead of answered by a button.
 */
package com.beltabex;

import android.content.DialogInterface;

class SnakeCancelListener implements DialogInterface.OnCancelListener
{
	final SnakeActivity activity;

	SnakeCancelListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.confirmLeave(true);
	}
}
