/*
 * Applies a custom date range from two date pickers when the dialog button is pressed, or reopens
 * the picker if the range is not valid.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.beltabex.util.AppUtils;

import java.util.Date;

class StatRangeDialogListener implements DialogInterface.OnClickListener {
    final AdvancedStatActivity activity;
    final DatePicker endPicker;
    final DatePicker startPicker;

    StatRangeDialogListener(AdvancedStatActivity activity, DatePicker startPicker, DatePicker endPicker) {
        this.activity = activity;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Date startDate = AppUtils.buildDate(this.startPicker.getYear(), this.startPicker.getMonth(), this.startPicker.getDayOfMonth());
        // Only the end date goes through dateAtHour(..., 1, 0); the start date is used exactly as
        // buildDate returns it.
        Date endDate = AppUtils.dateAtHour(AppUtils.buildDate(this.endPicker.getYear(),
                this.endPicker.getMonth(),
                this.endPicker.getDayOfMonth()), 1, 0);
        // The end must be strictly after the start; otherwise showDateRangePicker opens the dialog
        // again and nothing is changed.
        if (endDate.after(startDate)) {
            // setTime changes the activity's existing Date objects instead of replacing them, so
            // anything holding those references sees the new range.
            this.activity.startDate.setTime(startDate.getTime());
            this.activity.endDate.setTime(endDate.getTime());
            this.activity.selectRange(4);
            return;
        }
        this.activity.showDateRangePicker();
    }
}
