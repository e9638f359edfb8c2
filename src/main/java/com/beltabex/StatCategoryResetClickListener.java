/*
 * A dialog button press moves the activity's category spinner, found by id, back to position 5
 * with animation off.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.Spinner;

class StatCategoryResetClickListener implements DialogInterface.OnClickListener {
    final AdvancedStatActivity activity;

    StatCategoryResetClickListener(AdvancedStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Spinner) this.activity.findViewById(R.id.advan_stat_category)).setSelection(5, false);
    }
}
