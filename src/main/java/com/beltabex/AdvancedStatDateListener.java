/*
 * Date-picker change listener tied to an AdvancedStatActivity; its callback takes no action for
 * any date change.
 */
package com.beltabex;

import android.widget.DatePicker;

class AdvancedStatDateListener implements DatePicker.OnDateChangedListener {
	final AdvancedStatActivity activity;

	AdvancedStatDateListener(AdvancedStatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
	}
}
