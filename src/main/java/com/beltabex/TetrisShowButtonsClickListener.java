/*
 * A dialog button press makes four activity views visible: the action bar background, the action
 * background and both setup tooltips. No other view is changed.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;

class TetrisShowButtonsClickListener implements DialogInterface.OnClickListener {
    final TetrisActivity activity;

    TetrisShowButtonsClickListener(TetrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.actionBarBg.setVisibility(View.VISIBLE);
        this.activity.actionBg.setVisibility(View.VISIBLE);
        this.activity.tetTooltipSetup.setVisibility(View.VISIBLE);
        this.activity.setupTooltip.setVisibility(View.VISIBLE);
    }
}
