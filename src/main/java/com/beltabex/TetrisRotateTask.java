/*
 * Rotates the current piece of the shared AppUtils.game, then asks the activity's tetrisView to
 * redraw through postInvalidate.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class TetrisRotateTask implements Runnable {
    final TetrisRotateButtonListener parentListener;

    TetrisRotateTask(TetrisRotateButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        AppUtils.game.rotatePiece();
        this.parentListener.activity.tetrisView.postInvalidate();
    }
}
