/*
 * Builds the shared layout for a colour step. showStep, called from a subclass's onCreate, sets
 * the text and gives the panel, brightness bar and check square the starting colour. It then wires
 * the listeners. Panel touches come to this activity, which recolours the brightness bar and
 * passes the colour to the step's listener. Brightness bar touches go straight to that listener.
 */
package com.beltabex;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltabex.concepts.GradientView;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

/**
 * A colour step of the calibration: a hue panel, its brightness bar and a square tinted with the
 * chosen colour, savedColor.
 */
abstract class CalibrateColorActivity extends Activity implements GradientView.GradientColorListener {
	ImageView checkSquare;
	int savedColor;
	GradientView panel;
	GradientView brightnessBar;
	/**
	 * Null until showStep runs, so showStep must come before any panel touch reaches
	 * onColorChanged.
	 */
	private GradientView.GradientColorListener colorListener;

	final void showStep(int textId, int color, GradientView.GradientColorListener colorListener,
			View.OnClickListener presetListener, View.OnClickListener nextListener) {
		AnalyticsTracker.trackScreen(getString(R.string.gtm_calibrate));
		setContentView(R.layout.activity_calibrate_color);
		((TextView) findViewById(R.id.calib_text)).setText(textId);

		checkSquare = (ImageView) findViewById(R.id.calib_check);
		panel = (GradientView) findViewById(R.id.calib_panel);
		brightnessBar = (GradientView) findViewById(R.id.calib_brightness);
		savedColor = color;
		panel.setColor(color);
		brightnessBar.setColor(color);
		checkSquare.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		this.colorListener = colorListener;
		panel.setColorListener(this);
		// The brightness bar does not recolour itself on touch, so its gradient stays centred on
		// the panel's hue while a brightness is picked.
		brightnessBar.setColorListener(colorListener);
		findViewById(R.id.calib_preset).setOnClickListener(presetListener);
		findViewById(R.id.calib_next).setOnClickListener(nextListener);
	}

	/**
	 * A hue picked on the panel becomes the brightness bar's colour as well as the chosen one.
	 */
	@Override
	public void onColorChanged(GradientView view, int color) {
		brightnessBar.setColor(color);
		colorListener.onColorChanged(view, color);
	}
}
