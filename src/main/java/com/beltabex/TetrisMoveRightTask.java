/*
 * Moves the shared game piece with movePiece(0, 1), the delta used by the right button, then asks
 * tetrisView to redraw through postInvalidate.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class TetrisMoveRightTask implements Runnable {
    final TetrisRightButtonListener parentListener;

    TetrisMoveRightTask(TetrisRightButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        AppUtils.game.movePiece(0, 1);
        this.parentListener.activity.tetrisView.postInvalidate();
    }
}
