/*
 * Opens the second colour step through CalibrateColorActivity.showStep, starting from the stored
 * colour 2, with this step's own listeners for hue, preset and next.
 */
package com.beltabex;

import android.os.Bundle;

import com.beltabex.util.AppUtils;

/**
 * Calibration step 2: picks colour 2, starting from the one held in AppUtils.calibrationSettings.
 */
public class CalibrateColor2Activity extends CalibrateColorActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		showStep(R.string.calib_color2_text, AppUtils.calibrationSettings.getColor2(), new CalibrateColor2ColorChangeListener(this),
				new CalibrateColor2PresetListener(this), new CalibrateColor2NextListener(this));
	}
}
