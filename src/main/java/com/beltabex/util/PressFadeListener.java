package com.beltabex.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view while it is pressed.
 */
final class PressFadeListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any other action restores full opacity. Returning false lets the view still handle clicks.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setAlpha(0.3f);
        } else {
            v.setAlpha(1.0f);
        }
        return false;
    }
}
