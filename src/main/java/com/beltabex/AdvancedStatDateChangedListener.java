/*
 * Date-change listener for AdvancedStatActivity; it keeps the activity but does nothing when the
 * picker's date changes.
 */
package com.beltabex;

import android.widget.DatePicker;

class AdvancedStatDateChangedListener implements DatePicker.OnDateChangedListener
{
	final AdvancedStatActivity activity;

	AdvancedStatDateChangedListener(AdvancedStatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
	}
}
