/*
 * Moves the shared game piece with movePiece(0, -1), the delta used by the left button, then asks
 * tetrisView to redraw through postInvalidate.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class TetrisMoveLeftTask implements Runnable {
    final TetrisLeftButtonListener parentListener;

    TetrisMoveLeftTask(TetrisLeftButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        AppUtils.game.movePiece(0, -1);
        this.parentListener.activity.tetrisView.postInvalidate();
    }
}
