/*
 * Shows the terms and, once they are accepted, records this in the shared settings, saves them and
 * moves on to the main menu.
 */
package com.beltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

/**
 * Terms screen, shown at every start until they are accepted. Leaving without accepting stores
 * nothing, so the terms come back at the next start.
 */
public class AcceptActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_accept));
		setContentView(R.layout.activity_accept);
	}

	// Accept button, reached through android:onClick in the layout
	public void onAccept(View v) {
		// The flag is saved before leaving, and finish() takes this screen off the back stack, so
		// Back from the main menu does not return to it.
		AppUtils.settings.setAccepted(true);
		AppUtils.settings.save(this);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
