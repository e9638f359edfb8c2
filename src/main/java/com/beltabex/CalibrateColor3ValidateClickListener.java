/*
 * Handles the validate button of the third calibration screen by showing one custom dialog whose
 * text and buttons depend on the activity's selectedChoice. Choice 1 keeps the layout's text and
 * wires cancel and confirm. Choice 2 swaps in a second message and a leave button that finishes
 * the screen. Choice 3 swaps in a third message, hides the left button and makes the right one
 * close the dialog.
 */
package com.beltabex;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class CalibrateColor3ValidateClickListener implements View.OnClickListener {
    final CalibrateColor3Activity activity;

    CalibrateColor3ValidateClickListener(CalibrateColor3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no choice made (0), a click does nothing and no dialog appears.
        if (this.activity.selectedChoice != 0) {
            final Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.show();
            switch (this.activity.selectedChoice) {
                case 1:
                    dialog.findViewById(R.id.validate_btn_left).setOnClickListener(new CalibrateColor3Case1CancelListener(this, dialog));
                    dialog.findViewById(R.id.validate_btn_right).setOnClickListener(new CalibrateColor3Case1ReminderListener(this));
                    return;
                case 2:
                    dialog.findViewById(R.id.validate_btn_left).setOnClickListener(new CalibrateColor3Case2CancelListener(this, dialog));
                    ((TextView) dialog.findViewById(R.id.validate_text)).setText(this.activity.getString(R.string.msg_calib_validate2));
                    ((Button) dialog.findViewById(R.id.validate_btn_right)).setText(this.activity.getString(R.string.msg_btn_leave));
                    dialog.findViewById(R.id.validate_btn_right).setOnClickListener(new CalibrateColor3Case2LeaveListener(this));
                    return;
                case 3:
                    ((TextView) dialog.findViewById(R.id.validate_text)).setText(this.activity.getString(R.string.msg_calib_validate3));
                    // INVISIBLE, not GONE, so the right button keeps its place in the layout.
                    dialog.findViewById(R.id.validate_btn_left).setVisibility(View.INVISIBLE);
                    ((Button) dialog.findViewById(R.id.validate_btn_right)).setText(this.activity.getString(R.string.msg_btn_back));
                    dialog.findViewById(R.id.validate_btn_right).setOnClickListener(new CalibrateColor3Case3BackListener(this, dialog));
                    return;
                // Any other nonzero value still shows the dialog with the layout's defaults but
                // attaches no button handlers.
                default:
                    return;
            }
        }
    }
}
