/*
 * Runnable that vibrates the given vibrator for 300 ms when run; AppUtils.vibrate posts it after a
 * delay.
 */
package com.beltabex.util;

import android.os.Vibrator;

final class VibrateTask implements Runnable {

    final Vibrator vibrator;

    VibrateTask(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void run() {
        this.vibrator.vibrate(300);
    }
}
