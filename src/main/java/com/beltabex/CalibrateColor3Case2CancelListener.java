/*
 * Closes the validation dialog through cancel(), which also fires any cancel listener set on it;
 * nothing is saved and the calibration screen stays open.
 */
package com.beltabex;

import android.app.Dialog;
import android.view.View;

class CalibrateColor3Case2CancelListener implements View.OnClickListener {
    final Dialog dialog;
    final CalibrateColor3ValidateClickListener parentListener;

    CalibrateColor3Case2CancelListener(CalibrateColor3ValidateClickListener parentListener, Dialog dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
