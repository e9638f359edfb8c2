/*
 * Click handler that starts UsageActivity and finishes MainActivity, so going back from the usage
 * screen does not return to it.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

class MainToUsageClickListener implements View.OnClickListener
{
	final MainActivity activity;

	MainToUsageClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(activity, UsageActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
