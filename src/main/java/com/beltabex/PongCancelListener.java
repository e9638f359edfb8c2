/*
 * Dialog cancel handler that calls PongActivity.confirmExit(true) when the dialog is cancelled
 * rather than answered.
 */
package com.beltabex;

import android.content.DialogInterface;

class PongCancelListener implements DialogInterface.OnCancelListener
{
	final PongActivity activity;

	PongCancelListener(PongActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.confirmExit(true);
	}
}
