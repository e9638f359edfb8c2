/*
 * Moves the shared game piece with movePiece(1, 0), the delta used by the down button, then asks
 * tetrisView to redraw through postInvalidate.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class TetrisMoveDownTask implements Runnable {
    final TetrisDownButtonListener parentListener;

    TetrisMoveDownTask(TetrisDownButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        AppUtils.game.movePiece(1, 0);
        this.parentListener.activity.tetrisView.postInvalidate();
    }
}
