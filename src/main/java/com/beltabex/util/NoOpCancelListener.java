/*
 * Cancel listener that ignores every cancel, used when none is given.
 */
package com.beltabex.util;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
