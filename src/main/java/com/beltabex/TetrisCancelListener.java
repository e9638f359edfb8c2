/*
 * Cancelling the dialog calls confirmLeave(true) on the Tetris activity.
 */
package com.beltabex;

import android.content.DialogInterface;

class TetrisCancelListener implements DialogInterface.OnCancelListener {
    final TetrisActivity activity;

    TetrisCancelListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.confirmLeave(true);
    }
}
