/*
 * When its dialog is cancelled, the activity's category spinner, found by id, is moved back to
 * position 5 with animation off.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.Spinner;

class StatCategoryResetCancelListener implements DialogInterface.OnCancelListener {
    final AdvancedStatActivity activity;

    StatCategoryResetCancelListener(AdvancedStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((Spinner) this.activity.findViewById(R.id.advan_stat_category)).setSelection(5, false);
    }
}
