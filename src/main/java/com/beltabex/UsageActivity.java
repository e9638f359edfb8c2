/*
 * Statistics screen. It creates a BillingHelper with the license key, fills buttons with total
 * played time, days since first play and active day count from the database, and marks the
 * advanced button with a lock icon unless purchased. A completed purchase saves the purchased flag
 * and opens the advanced stats. Activity results go to the billing helper first, and the helper is
 * released in onDestroy. Back and the up button both return to the main menu.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import billing.BillingHelper;
import billing.TransactionDetails;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Date;

public class UsageActivity extends Activity implements BillingHelper.BillingListener {
	/**
	 * Created in onCreate and released in onDestroy; onActivityResult offers results to it before
	 * the superclass.
	 */
	BillingHelper billingClient = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_statistics));
		setContentView(R.layout.activity_usage);

		// the license key is read from res/values/strings.xml
		String key = getString(R.string.licenseKey);
		billingClient = new BillingHelper(this, key, this);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.stat_actionbar_color)));

		Button button = (Button) findViewById(R.id.usage_playedtime);
		int playTime = AppUtils.database.getTotalPlayedTime();
		String playTimeText = AppUtils.formatPlayTime(playTime, false);
		button.setText(AppUtils.getString(R.string.usage_playedtime) + "\r\n" + playTimeText);

		button = (Button) findViewById(R.id.usage_started);
		String startText = AppUtils.getString(R.string.usage_started) + "\r\n";
		Date startDate = AppUtils.database.getFirstPlayDate();
		if (startDate == null) {
			startText += AppUtils.getString(R.string.usage_noplay);
		} else {
			// Both dates go through dateAtHour at hour 0, so the difference counts whole days. Two
			// days is 172,800,000 ms, which becomes 172,800 s after dividing by 1000, and
			// 172,800/60/60/24 gives 2.
			Date now = AppUtils.dateAtHour(null, 0, 0);
			Date then = AppUtils.dateAtHour(startDate, 0, 0);
			long diff = now.getTime() - then.getTime();
			// A start date later than now gives a negative difference; it is clamped to 0 so the
			// button reads as today.
			diff = Math.max(diff, 0) / 1000;
			int days = (int) diff / 60 / 60 / 24;
			// 0 days shows the today text, 1 uses the singular day word and larger counts use the
			// plural.
			if (days > 0) {
				startText += String.valueOf(days) + " "
						+ (days > 1 ? AppUtils.getString(R.string.usage_day_plural)
								: AppUtils.getString(R.string.usage_day_single))
						+ " " + AppUtils.getString(R.string.usage_ago);
			} else {
				startText += AppUtils.getString(R.string.usage_today);
			}
		}
		button.setText(startText);

		button = (Button) findViewById(R.id.usage_activedays);
		String dayText = AppUtils.getString(R.string.usage_activedays) + "\r\n";
		int activeDays = AppUtils.database.getPlayedDayCount();
		// A count of 0 or below falls back to the no-play text.
		if (activeDays > 0) {
			dayText += String.valueOf(activeDays)
					+ " "
					+ (activeDays > 1 ? AppUtils.getString(R.string.usage_day_plural) : AppUtils
							.getString(R.string.usage_day_single));
		} else {
			dayText += AppUtils.getString(R.string.usage_noplay);
		}
		button.setText(dayText);

		button = (Button) findViewById(R.id.usage_advanced);
		// The lock icon only marks the unpurchased state; the click listener is attached either
		// way.
		if (!AppUtils.settings.isPurchased()) {
			Drawable img = ContextCompat.getDrawable(this, R.drawable.ic_lock);
			img.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
			button.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		}
		View.OnClickListener l1 = new UsagePurchaseClickListener(this);
		button.setOnClickListener(l1);
	}

	final void openAdvancedStats() {
		// Sets the shared selectedGame to -1, a value no case in the SubSetupActivity switch
		// handles, before opening the stats screen; finish removes this screen.
		SubSetupActivity.selectedGame = -1;
		Intent myIntent = new Intent(UsageActivity.this, AdvancedStatActivity.class);
		startActivity(myIntent);
		finish();
	}

	@Override
	// Call Back method to handle Billing Events
	public void onPurchaseCompleted(String pproductId, TransactionDetails pdetails) {
		// The purchased flag is saved before navigating away, so it persists after this activity
		// finishes.
		AppUtils.settings.setPurchased(true);
		AppUtils.settings.save(UsageActivity.this);
		openAdvancedStats();
	}

	@Override
	public void onPurchasesRestored() {
	}

	@Override
	public void onBillingFailed(int perrorCode, Throwable perror) {
	}

	@Override
	public void onBillingReady() {
	}

	/**
	 * Shared by the Back key and the up button; it replaces this screen with the main menu instead
	 * of popping the back stack.
	 */
	private void goToMain() {
		Intent myIntent = new Intent(UsageActivity.this, MainActivity.class);
		startActivity(myIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			goToMain();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (billingClient == null || !billingClient.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		if (billingClient != null)
			billingClient.release();

		super.onDestroy();
	}
}
