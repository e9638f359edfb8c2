/*
 * Dialog button handler that sets and saves the rate-app flag, then opens the market details page
 * for this app's own package name.
 */
package com.beltabex;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.beltabex.util.AppUtils;

class MainRateClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	MainRateClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.settings.setRateApp(true);
		AppUtils.settings.save(activity);

		Uri activUri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, activUri);
		try
		{
			activity.startActivity(rateIntent);
		}
		catch (ActivityNotFoundException anf)
		{
		}
	}
}
