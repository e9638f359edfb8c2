package com.beltabex;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltabex.concepts.GradientView;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

/**
 * Calibration step 2: picks colour 2 on the hue panel and its brightness bar, starting from the
 * colour held in AppUtils.defaultSettings.
 */
public class CalibrateColor2Activity extends Activity implements GradientView.GradientColorListener {
	ImageView checkSquare;
	int savedColor;
	GradientView panel;
	GradientView brightnessBar;
	private GradientView.GradientColorListener colorListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_calibrate));
		setContentView(R.layout.activity_calibrate_color);
		((TextView) findViewById(R.id.calib_text)).setText(R.string.calib_color2_text);

		checkSquare = (ImageView) findViewById(R.id.calib_check);
		panel = (GradientView) findViewById(R.id.calib_panel);
		brightnessBar = (GradientView) findViewById(R.id.calib_brightness);
		savedColor = AppUtils.defaultSettings.getColor2();
		panel.setColor(savedColor);
		brightnessBar.setColor(savedColor);
		checkSquare.setColorFilter(savedColor, PorterDuff.Mode.SRC_ATOP);

		colorListener = new CalibrateColor2ColorChangeListener(this);
		panel.setColorListener(this);
		brightnessBar.setColorListener(colorListener);
		findViewById(R.id.calib_preset).setOnClickListener(new CalibrateColor2PresetListener(this));
		findViewById(R.id.calib_next).setOnClickListener(new CalibrateColor2NextListener(this));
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
