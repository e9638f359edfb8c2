/*
 * Shows the advanced statistics charts for a period chosen in a spinner, and keeps every period
 * except the cumulated one behind the premium purchase. A choice opens the upgrade dialog, opens
 * the custom date dialog (4) or calls selectRange. selectRange changes the shared start and end
 * dates in place and hands them to each chart view. A completed purchase sets the premium flag and
 * reselects pendingPosition, which sends that choice through onItemSelected again. The billing
 * helper lives from onCreate to onDestroy and gets the first look at activity results.
 */
package com.beltabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Spinner;

import billing.BillingHelper;
import billing.TransactionDetails;

import com.beltabex.concepts.AdvancedStatView;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Advanced statistics of SubSetupActivity.selectedGame (-1: all games) over a period picked in
 * the spinner. Period 5, the cumulated figures, is open to everyone; the others need premium.
 */
public class AdvancedStatActivity extends Activity implements BillingHelper.BillingListener, AdapterView.OnItemSelectedListener {
	/**
	 * Created in onCreate and released in onDestroy; it is null before that, which
	 * onActivityResult and onDestroy both check.
	 */
	BillingHelper billing = null;
	/** The period to show once a purchase completes. */
	int pendingPosition = 5;
	/** Changed in place, so the views that hold them see each new range. */
	Date startDate = new Date();
	Date endDate = new Date();
	private Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_advanced_stat));
		setContentView(R.layout.activity_advanced_stat);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// the license key is read from res/values/strings.xml
		billing = new BillingHelper(this, getString(R.string.licenseKey), this);

		// The views need a range before they first draw.
		selectRange(5);
		spinner = (Spinner) findViewById(R.id.advan_stat_category);
		// The listener is attached only after the first position is set. If a selection event for
		// 5 still arrives, it only reapplies the all-time range, which needs no purchase.
		spinner.setSelection(5, false);
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Without premium, every period except 5 opens the upgrade dialog instead of changing the
		// charts, and the chosen position goes to the purchase listener.
		if (position != 5 && !AppUtils.settings.isPurchased()) {
			AppUtils.showUpgradeDialog(this, new StatPurchaseConfirmListener(this, position),
					new StatCategoryResetClickListener(this), new StatCategoryResetCancelListener(this));
		} else if (position == 4) {
			showDateRangePicker();
		} else {
			selectRange(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Sets the dates of the period and hands them to every chart: today and yesterday by the
	 * hour, the last 7 or 31 days ending today, and for 5 every record. The custom range, 4, keeps
	 * the dates that were picked.
	 */
	final void selectRange(int period) {
		if (period == 5) {
			startDate.setTime(0);
			endDate.setTime(AppUtils.dateAtHour(null, 1, 0).getTime());
		} else if (period != 4) {
			// First-day offsets for periods 0 to 3. The end offset is 1, except for period 1
			// (yesterday), whose range stops at offset 0. Period 2 therefore runs from -6 to 1,
			// seven days, and period 3 from -30 to 1, 31 days.
			int[] firstDays = {0, -1, -6, -30};
			startDate.setTime(AppUtils.dateAtHour(null, firstDays[period], 0).getTime());
			endDate.setTime(AppUtils.dateAtHour(null, period == 1 ? 0 : 1, 0).getTime());
		}
		ViewGroup views = (ViewGroup) findViewById(R.id.advan_stat_views);
		// Every child of advan_stat_views is cast to AdvancedStatView, so the layout may hold no
		// other kind of view there.
		for (int i = 0; i < views.getChildCount(); i++) {
			((AdvancedStatView) views.getChildAt(i)).setRange(period, startDate, endDate);
		}
	}

	/**
	 * Asks for the first and last day of the custom range; the end date is exclusive, a day after
	 * the last day picked.
	 */
	final void showDateRangePicker() {
		View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_date_range, null);
		DatePicker startPicker = (DatePicker) dlgView.findViewById(R.id.date_range_start);
		DatePicker endPicker = (DatePicker) dlgView.findViewById(R.id.date_range_end);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		startPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new AdvancedStatDateListener(this));
		// The end picker shows the last day included, one day before the exclusive end date.
		calendar.setTime(AppUtils.dateAtHour(endDate, -1, 0));
		endPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new AdvancedStatDateChangedListener(this));
		new AlertDialog.Builder(this).setTitle(R.string.advan_stat_range_title).setView(dlgView)
				.setPositiveButton(R.string.msg_btn_ok, new StatRangeDialogListener(this, startPicker, endPicker))
				.setNegativeButton(R.string.dlg_cancel, new StatSpinnerResetClickListener(this, spinner))
				.setOnCancelListener(new StatSpinnerResetCancelListener(this, spinner))
				.show();
	}

	@Override
	public void onPurchaseCompleted(String productId, TransactionDetails details) {
		AppUtils.settings.setPurchased(true);
		AppUtils.settings.save(this);
		// Reselecting the pending period runs onItemSelected again, and this time the premium
		// check passes.
		spinner.setSelection(pendingPosition);
	}

	@Override
	public void onPurchasesRestored() {
	}

	@Override
	public void onBillingFailed(int errorCode, Throwable error) {
	}

	@Override
	public void onBillingReady() {
	}

	/**
	 * Back and Up return to the usage screen when it opened these statistics (all games), else
	 * to the game below.
	 */
	private void close() {
		if (SubSetupActivity.selectedGame == -1) {
			startActivity(new Intent(this, UsageActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it goes through close() rather than the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			close();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (billing == null || !billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		if (billing != null)
			billing.release();
		super.onDestroy();
	}
}
