/*
 * A long press hard-drops while gameRunning is true; returning false leaves the event unconsumed,
 * so the view may still handle a normal click after release.
 */
package com.beltabex;

import android.view.View;

class TetrisDropButtonListener implements View.OnLongClickListener {
    final TetrisActivity activity;

    TetrisDropButtonListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.activity.gameRunning) {
            this.activity.runOnUiThread(new TetrisDropTask(this));
        }
        return false;
    }
}
