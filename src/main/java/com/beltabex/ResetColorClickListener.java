package com.beltabex;

import android.content.DialogInterface;
import android.content.Intent;

import com.beltabex.util.AppUtils;

class ResetColorClickListener implements DialogInterface.OnClickListener
{
	final MainActivityStartClickListener outer;

	ResetColorClickListener(MainActivityStartClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Copies the current colours into calibrationSettings and forces the calibration flag true
		// before calibrating; finishing removes this screen from the back stack.
		AppUtils.calibrationSettings.setColor1(AppUtils.settings.getColor1());
		AppUtils.calibrationSettings.setColor2(AppUtils.settings.getColor2());
		AppUtils.calibrationSettings.setFirstRun(true);

		Intent i = new Intent(outer.activity, CalibrateColor1Activity.class);
		outer.activity.startActivity(i);
		outer.activity.finish();
	}
}
