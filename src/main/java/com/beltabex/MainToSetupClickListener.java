/*
 * Click handler that starts SetupActivity and finishes MainActivity, so going back from the setup
 * screen does not return to it.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

class MainToSetupClickListener implements View.OnClickListener
{
	final MainActivity activity;

	MainToSetupClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(activity, SetupActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
