/*
 * A dialog button press calls the activity's onResume directly, the same action as cancelling
 * through TetrisResumeCancelListener.
 */
package com.beltabex;

import android.content.DialogInterface;

class TetrisResumeClickListener implements DialogInterface.OnClickListener {
    final TetrisActivity activity;

    TetrisResumeClickListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onResume();
    }
}
