/*
 * Reacts to each gradient color change by tinting the activity's check square over its existing
 * pixels (SRC_ATOP) and keeping the color in savedColor for the next button.
 */
package com.beltabex;

import android.graphics.PorterDuff;

import com.beltabex.concepts.GradientView;

class CalibrateColor1ColorChangeListener implements GradientView.GradientColorListener {
    final CalibrateColor1Activity activity;

    CalibrateColor1ColorChangeListener(CalibrateColor1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(GradientView view, int newColor) {
        this.activity.checkSquare.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        this.activity.savedColor = newColor;
    }
}
