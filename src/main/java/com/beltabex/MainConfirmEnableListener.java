/*
 * Dialog button handler that sets the rate-app flag in the shared AppUtils.settings and saves the
 * settings through the stored MainActivity.
 */
package com.beltabex;

import android.content.DialogInterface;

import com.beltabex.util.AppUtils;

class MainConfirmEnableListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	MainConfirmEnableListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.settings.setRateApp(true);
		AppUtils.settings.save(activity);
	}
}
