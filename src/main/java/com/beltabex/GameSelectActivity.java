/*
 * Lists the three games and starts the chosen one, storing its number in
 * SubSetupActivity.selectedGame before this screen closes. Tetris starts directly; the Snake and
 * Pong tiles go through their own click listeners. A completed purchase stores the premium flag
 * and launches the game named by snakeUnlockPending. Back and Up both lead to the main menu, and
 * the billing helper is released in onDestroy.
 */
package com.beltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import billing.BillingHelper;
import billing.TransactionDetails;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

/**
 * Game selection. Blocks is free; Snake and Pong need premium, bought through BillingHelper.
 */
public class GameSelectActivity extends Activity implements BillingHelper.BillingListener {
	/**
	 * Created in onCreate; onActivityResult and onDestroy check it for null before using it.
	 */
	BillingHelper billing = null;
	/** Set only once the billing helper reports the purchase restored. */
	boolean billingInitialized = false;
	/** Which game a purchase unlocks: true for Snake, false for Pong. */
	boolean snakeUnlockPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		AnalyticsTracker.trackScreen(getString(R.string.gtm_game_select));
		setContentView(R.layout.activity_game_select);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// the license key is read from res/values/strings.xml
		billing = new BillingHelper(this, getString(R.string.licenseKey), this);

		findViewById(R.id.game_select_tetris).setOnClickListener(new GameSelectItemClickListener(this));
		findViewById(R.id.game_select_snake).setOnClickListener(new GameSelectPurchaseCheckClickListener(this));
		findViewById(R.id.game_select_pong).setOnClickListener(new GameSelectOptionClickListener(this));
	}

	final void startTetris() {
		startGame(0, TetrisActivity.class);
	}

	final void startSnake() {
		startGame(1, SnakeActivity.class);
	}

	final void startPong() {
		startGame(2, PongActivity.class);
	}

	/**
	 * finish() removes the selection screen, so leaving a game does not come back here through the
	 * back stack.
	 */
	private void startGame(int game, Class<?> screen) {
		// The game's options and statistics read the selected game.
		SubSetupActivity.selectedGame = game;
		startActivity(new Intent(this, screen));
		finish();
	}

	@Override
	public void onPurchaseCompleted(String productId, TransactionDetails details) {
		// The premium flag is saved before the game starts, so the unlock outlives this activity.
		AppUtils.settings.setPurchased(true);
		AppUtils.settings.save(this);
		if (snakeUnlockPending) {
			startSnake();
		} else {
			startPong();
		}
	}

	@Override
	public void onPurchasesRestored() {
		billingInitialized = true;
	}

	@Override
	public void onBillingFailed(int errorCode, Throwable error) {
	}

	@Override
	public void onBillingReady() {
	}

	/**
	 * Back and Up both return to the main menu.
	 */
	private void goToMain() {
		// MainActivity is started explicitly and this screen finished, rather than relying on the
		// back stack.
		startActivity(new Intent(this, MainActivity.class));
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
		if (item.getItemId() == android.R.id.home) {
			goToMain();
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
