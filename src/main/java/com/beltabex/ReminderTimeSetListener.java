/*
 * Time-picker dialog handler that copies the picked hour and minute into AppUtils.reminder,
 * refreshes the time text, and saves the reminder only while it is enabled.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.beltabex.util.AppUtils;

class ReminderTimeSetListener implements DialogInterface.OnClickListener
{
	final ReminderActivity activity;
	final TimePicker picker;

	ReminderTimeSetListener(ReminderActivity activity, TimePicker picker)
	{
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.reminder.setHour(picker.getCurrentHour());
		AppUtils.reminder.setMinute(picker.getCurrentMinute());
		activity.updateTimeText();
		// A disabled reminder keeps the new time in memory; ReminderCheckedListener saves it when
		// the reminder is switched on.
		if (AppUtils.reminder.isEnabled())
			activity.saveReminder();
	}
}
