/*
 * Opens the first colour step through CalibrateColorActivity.showStep, starting from the stored
 * colour 1, with this step's own listeners for hue, preset and next.
 */
package com.beltabex;

import android.os.Bundle;

import com.beltabex.util.AppUtils;

/**
 * Calibration step 1: picks colour 1, starting from the one held in AppUtils.calibrationSettings.
 */
public class CalibrateColor1Activity extends CalibrateColorActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		showStep(R.string.calib_color1_text, AppUtils.calibrationSettings.getColor1(), new CalibrateColor1ColorChangeListener(this),
				new CalibrateColor1PresetListener(this), new CalibrateColor1NextListener(this));
	}
}
