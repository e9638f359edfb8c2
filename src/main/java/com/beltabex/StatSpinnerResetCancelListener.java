/*
 * Resets the spinner passed in to position 5 without animation when its dialog is cancelled,
 * instead of looking a spinner up by id.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.Spinner;

class StatSpinnerResetCancelListener implements DialogInterface.OnCancelListener {
    final AdvancedStatActivity activity;
    final Spinner spinner;

    StatSpinnerResetCancelListener(AdvancedStatActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.spinner.setSelection(5, false);
    }
}
