/*
 * Dialog cancel handler that calls the PongActivity's onResume directly; PongResumeClickListener
 * makes the same call for a button press.
 */
package com.beltabex;

import android.content.DialogInterface;

class PongResumeCancelListener implements DialogInterface.OnCancelListener
{
	final PongActivity activity;

	PongResumeCancelListener(PongActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.onResume();
	}
}
