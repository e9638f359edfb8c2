/*
 * While gameRunning is true, a click hands TetrisMoveRightTask to runOnUiThread, which runs it at
 * once on the UI thread; otherwise the click is ignored.
 */
package com.beltabex;

import android.view.View;

class TetrisRightButtonListener implements View.OnClickListener {
    final TetrisActivity activity;

    TetrisRightButtonListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.gameRunning) {
            this.activity.runOnUiThread(new TetrisMoveRightTask(this));
        }
    }
}
