/*
 * Finishes the calibration activity without copying any calibrated color into the settings; the
 * open dialog is not dismissed here.
 */
package com.beltabex;

import android.view.View;

class CalibrateColor3Case2LeaveListener implements View.OnClickListener {
    final CalibrateColor3ValidateClickListener parentListener;

    CalibrateColor3Case2LeaveListener(CalibrateColor3ValidateClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        this.parentListener.activity.finish();
    }
}
