/*
 * Resets the spinner passed in to position 5 without animation on a dialog button press, instead
 * of looking a spinner up by id.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.Spinner;

class StatSpinnerResetClickListener implements DialogInterface.OnClickListener {
    final AdvancedStatActivity activity;
    final Spinner spinner;

    StatSpinnerResetClickListener(AdvancedStatActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.spinner.setSelection(5, false);
    }
}
