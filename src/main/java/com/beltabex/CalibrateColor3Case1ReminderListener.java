/*
 * Confirms the calibration by copying both calibrated colors into the persistent settings,
 * clearing the first-run flag and saving. It then opens the reminder screen with SHOW_BUTTONS set
 * to true and finishes the calibration screen.
 */
package com.beltabex;

import android.content.Intent;
import android.view.View;

import com.beltabex.util.AppUtils;

class CalibrateColor3Case1ReminderListener implements View.OnClickListener {
    final CalibrateColor3ValidateClickListener parentListener;

    CalibrateColor3Case1ReminderListener(CalibrateColor3ValidateClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        AppUtils.settings.setColor1(AppUtils.calibrationSettings.getColor1());
        AppUtils.settings.setColor2(AppUtils.calibrationSettings.getColor2());
        // Clearing first-run stops the start button on the main screen from offering calibration
        // again.
        AppUtils.settings.setFirstRun(false);
        AppUtils.settings.save(this.parentListener.activity);
        Intent intent = new Intent(this.parentListener.activity, ReminderActivity.class);
        intent.putExtra("SHOW_BUTTONS", true);
        this.parentListener.activity.startActivity(intent);
        this.parentListener.activity.finish();
    }
}
