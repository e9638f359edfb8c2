/*
 * Reacts to each gradient color change by tinting the activity's check square over its existing
 * pixels (SRC_ATOP) and keeping the color in savedColor for the next button.
 */
package com.beltabex;

import android.graphics.PorterDuff;

import com.beltabex.concepts.GradientView;

class CalibrateColor2ColorChangeListener implements GradientView.GradientColorListener {
    final CalibrateColor2Activity activity;

    CalibrateColor2ColorChangeListener(CalibrateColor2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(GradientView view, int newColor) {
        this.activity.checkSquare.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        this.activity.savedColor = newColor;
    }
}
