/*
 * Commits savedColor as color2 of the shared calibration settings, then opens the third
 * calibration screen and finishes this one, so back navigation does not return to it.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

import com.beltabex.util.AppUtils;

class CalibrateColor2NextListener implements View.OnClickListener {
    final CalibrateColor2Activity activity;

    CalibrateColor2NextListener(CalibrateColor2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.calibrationSettings.setColor2(this.activity.savedColor);
        Intent intent = new Intent(this.activity, CalibrateColor3Activity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
