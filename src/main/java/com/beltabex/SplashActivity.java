/*
 * Shows the splash layout with its action bar hidden and initialises AppUtils. It then posts
 * SplashStartRunnable on a Handler after 3000 ms. openNextScreen chooses the main menu or the
 * accept screen from the accepted setting and finishes the splash, so Back never returns to it.
 */
package com.beltabex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise the framework throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_launcher);
		icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		getActionBar().setIcon(icon);
		getActionBar().hide();

		setContentView(R.layout.activity_splash);

		AppUtils.init(this);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_screen_splash));
		
		// opens the next screen after 3 seconds
		Handler h = new Handler();
		h.postDelayed(new SplashStartRunnable(this), 3000);
	}

	final void openNextScreen() {
		// The accepted flag is read only here, after AppUtils.init has loaded settings in
		// onCreate.
		Class<?> dest = AppUtils.settings.isAccepted() ? MainActivity.class : AcceptActivity.class;
		Intent myIntent = new Intent(SplashActivity.this, dest);
		startActivity(myIntent); // goes to main menu if accepted or to the accept screen if not
		finish();
	}
}
