/*
 * Cancelling the dialog calls the activity's onResume directly, the same action as
 * TetrisResumeClickListener.
 */
package com.beltabex;

import android.content.DialogInterface;

class TetrisResumeCancelListener implements DialogInterface.OnCancelListener {
    final TetrisActivity activity;

    TetrisResumeCancelListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.onResume();
    }
}
