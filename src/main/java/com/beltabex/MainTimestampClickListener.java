/*
 * Dialog button handler that stores the current time, in milliseconds since the epoch, as the last
 * session in AppUtils.settings and saves it.
 */
package com.beltabex;

import android.content.DialogInterface;

import com.beltabex.util.AppUtils;

class MainTimestampClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	MainTimestampClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.settings.setLastSession(System.currentTimeMillis());
		AppUtils.settings.save(activity);
	}
}
