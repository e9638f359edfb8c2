/*
 * Hard-drops the current piece of the shared AppUtils.game, then schedules a redraw of the
 * activity's tetrisView through postInvalidate.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class TetrisDropTask implements Runnable {
    final TetrisDropButtonListener parentListener;

    TetrisDropTask(TetrisDropButtonListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        AppUtils.game.hardDrop();
        this.parentListener.activity.tetrisView.postInvalidate();
    }
}
