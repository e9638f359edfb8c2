/*
 * Click listener that ignores every click, used when none is given.
 */
package com.beltabex.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
