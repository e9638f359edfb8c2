package com.beltabex;

import android.widget.CompoundButton;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

class ReminderCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final ReminderActivity activity;

	ReminderCheckedListener(ReminderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			AnalyticsTracker.trackEvent(activity.getString(R.string.gtm_reminder_on));
		}
		else
		{
			AnalyticsTracker.trackEvent(activity.getString(R.string.gtm_reminder_off));
		}
		// The reminder flag is set before refreshViews and saveReminder, so both see the new
		// checked state.
		AppUtils.reminder.setEnabled(isChecked);
		activity.refreshViews();
		activity.saveReminder();
	}
}
