/*
 * Positive-button handler for the time-reset dialog: logs the reset event, flushes the database
 * through AppUtils.flushDatabase, then shows a short confirmation toast.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.Toast;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

class SetupTimeResetYesListener implements DialogInterface.OnClickListener
{
	final SetupItemClickListener outer;

	SetupTimeResetYesListener(SetupItemClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AnalyticsTracker.trackEvent(outer.activity.getString(R.string.gtm_time_reset));
		// The event is tracked before the flush, so it is already sent if the flush throws.
		AppUtils.flushDatabase();
		Toast.makeText(outer.activity.getApplicationContext(), R.string.msg_setup_timecounter, Toast.LENGTH_SHORT)
		.show();
	}
}
