/*
 * Click handler that opens GameSelectActivity and finishes ReminderActivity, so going back from
 * the game list does not return to the reminder screen.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

class ReminderToGameSelectClickListener implements View.OnClickListener
{
	final ReminderActivity activity;

	ReminderToGameSelectClickListener(ReminderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(activity, GameSelectActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
