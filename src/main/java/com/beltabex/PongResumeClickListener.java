/*
 * Dialog button handler that calls PongActivity.onResume directly, the same call
 * PongResumeCancelListener makes when the dialog is cancelled.
 */
package com.beltabex;

import android.content.DialogInterface;

class PongResumeClickListener implements DialogInterface.OnClickListener
{
	final PongActivity activity;

	PongResumeClickListener(PongActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.onResume();
	}
}
