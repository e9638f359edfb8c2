/*
 * Commits savedColor as color1 of the shared calibration settings, then opens the second
 * calibration screen and finishes this one, so back navigation does not return to it.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

import com.beltabex.util.AppUtils;

class CalibrateColor1NextListener implements View.OnClickListener {
    final CalibrateColor1Activity activity;

    CalibrateColor1NextListener(CalibrateColor1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.calibrationSettings.setColor1(this.activity.savedColor);
        Intent intent = new Intent(this.activity, CalibrateColor2Activity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
