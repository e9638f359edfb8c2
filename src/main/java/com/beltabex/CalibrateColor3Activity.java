/*
 * Shows two sample images tinted with the stored colours 1 and 2 and records which radio choice
 * the player picks. The validate button gets this activity through its click listener.
 */
package com.beltabex;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

/**
 * Calibration step 3: the two chosen colours side by side, and what the player sees of them
 * through the glasses. selectedChoice is 1, 2 or 3, and 0 while none is picked.
 */
public class CalibrateColor3Activity extends Activity implements RadioGroup.OnCheckedChangeListener {
	int selectedChoice = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_calibrate));
		setContentView(R.layout.activity_calibrate_color3);
		((ImageView) findViewById(R.id.calib3_sample1)).setColorFilter(AppUtils.calibrationSettings.getColor1(), PorterDuff.Mode.SRC_ATOP);
		((ImageView) findViewById(R.id.calib3_sample2)).setColorFilter(AppUtils.calibrationSettings.getColor2(), PorterDuff.Mode.SRC_ATOP);
		((RadioGroup) findViewById(R.id.calib3_choices)).setOnCheckedChangeListener(this);
		findViewById(R.id.calib3_validate).setOnClickListener(new CalibrateColor3ValidateClickListener(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A choice is numbered by its position among the group's direct children, plus one: the
		// third button gives index 2 and choice 3.
		selectedChoice = group.indexOfChild(group.findViewById(checkedId)) + 1;
	}
}
