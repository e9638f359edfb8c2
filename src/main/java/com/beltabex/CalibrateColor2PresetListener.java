/*
 * Applies the cyanColor preset: savedColor is set first, then the panel and brightness bar get
 * that same value, so the picker, slider and stored choice agree.
 */
package com.beltabex;

import android.view.View;

import com.beltabex.util.AppUtils;

class CalibrateColor2PresetListener implements View.OnClickListener {
    final CalibrateColor2Activity activity;

    CalibrateColor2PresetListener(CalibrateColor2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.savedColor = AppUtils.cyanColor;
        this.activity.panel.setColor(this.activity.savedColor);
        this.activity.brightnessBar.setColor(this.activity.savedColor);
    }
}
