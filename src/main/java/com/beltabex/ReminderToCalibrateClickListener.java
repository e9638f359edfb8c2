/*
 * Click handler that opens CalibrateColor3Activity and finishes ReminderActivity, removing the
 * reminder screen from the back stack.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

class ReminderToCalibrateClickListener implements View.OnClickListener
{
	final ReminderActivity activity;

	ReminderToCalibrateClickListener(ReminderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(activity, CalibrateColor3Activity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
