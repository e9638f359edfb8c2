/*
 * Copies the timer task's lastText into pointsText; as a Runnable it can be posted to the UI
 * thread.
 */
package com.beltabex;

class StatusTextUpdateTask implements Runnable {
    final TetrisActivity.GameTimerTask outer;

    StatusTextUpdateTask(TetrisActivity.GameTimerTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.pointsText.setText(this.outer.lastText);
    }
}
