/*
 * Runs the snake game screen. It builds a full-screen view with a custom action bar that shows
 * points, sets the shared snake game to state 1 and wires four direction buttons. Play is driven
 * by a java.util.Timer whose task runs every 10 ms and posts UI work to the main thread. On first
 * use, a dialog and a two-step tooltip walkthrough in onTouchEvent must finish before the timer
 * starts. The gameRunning flag guards the timer, so startGameTimer and onPause can be called
 * repeatedly.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beltabex.concepts.SnakeView;
import com.beltabex.games.snake.Progress;
import com.beltabex.games.snake.SnakeGame;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SnakeActivity extends Activity implements View.OnClickListener {
	SnakeView snakeView;
	Timer gameTimer;
	TextView pointsText;
	/**
	 * True only while gameTimer is scheduled. startGameTimer sets it and onPause clears it, so no
	 * second timer starts, and onSetup and onStat act only during play.
	 */
	boolean gameRunning = false;
	View actionBarBg = null;
	View actionBg = null;

	/**
	 * Overlays for the first-use walkthrough. The first two sit in the custom action bar and the
	 * last two in the activity layout; onTouchEvent steps through them.
	 */
	View setupTooltip = null;
	View statTooltip = null;
	View snakeTooltipSetup = null;
	View snakeTooltipStat = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AnalyticsTracker.trackScreen(getString(R.string.gtm_snake));
		super.onCreate(savedInstanceState);
		// for hiding the top and bottom bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_snake);

		// custom action bar
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_tetris_snake, null);
		actionBarBg = v.findViewById(R.id.action_bg);
		setupTooltip = v.findViewById(R.id.game_setup_tooltip);
		statTooltip = v.findViewById(R.id.game_stat_tooltip);
		v.findViewById(R.id.game_setup).setOnTouchListener(AppUtils.touchListener);
		v.findViewById(R.id.game_stat).setOnTouchListener(AppUtils.touchListener);
		v.findViewById(R.id.action_bar_root).setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.snake_green)));
		pointsText = (TextView) v.findViewById(R.id.game_points);
		pointsText.setText(AppUtils.getString(R.string.advan_stat_points) + " : 0");

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(v);

		// State 1 is the value GameTimerTask checks before doing any work, so it is set before the
		// timer can start.
		AppUtils.snakeGame.setState(1);

		snakeView = (SnakeView) findViewById(R.id.snake);

		// tooltips
		actionBg = findViewById(R.id.action_bg);
		snakeTooltipSetup = findViewById(R.id.snake_tooltip_setup);
		snakeTooltipStat = findViewById(R.id.snake_tooltip_stat);
		// Index 1 is the snake's first-use flag. While it is set, the timer stays off until the
		// dialog and the tooltip walkthrough are done.
		if (AppUtils.settings.isGameFirstUse(1)) {
			AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.tooltip_snake_title)
					.setMessage(R.string.tooltip_snake).setPositiveButton(R.string.msg_btn_ok, new SnakeShowViewsClickListener(this))
					.setOnCancelListener(new SnakeCancelListener(this)).show();
			Button b = d.getButton(Dialog.BUTTON_POSITIVE);
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			b.setTextColor(getResources().getColor(R.color.dlg_button));
		} else {
			startGameTimer();
		}

		ImageButton button = (ImageButton) findViewById(R.id.snake_left_btn);
		button.setOnClickListener(new SnakeDirectionOneClickListener(this));

		button = (ImageButton) findViewById(R.id.snake_right_btn);
		button.setOnClickListener(new SnakeDirectionZeroClickListener(this));

		button = (ImageButton) findViewById(R.id.snake_up_btn);
		button.setOnClickListener(new SnakeDirectionThreeClickListener(this));

		button = (ImageButton) findViewById(R.id.snake_down_btn);
		button.setOnClickListener(new SnakeDirectionTwoClickListener(this));
	}

	// starts game timer that controls the snake movements
	final void startGameTimer() {
		if (!gameRunning) {
			// A cancelled Timer cannot be rescheduled, so each start creates a new one. The task
			// first runs after 300 ms and then every 10 ms.
			gameTimer = new Timer();
			gameTimer.schedule(new GameTimerTask(snakeView), 300, 10);
			gameRunning = true;
		}
	}

	final void confirmLeave(boolean force) {
		if (!force && gameRunning) {
			// Stops the timer through onPause so the snake stays frozen while the dialog is open;
			// the dialog's listeners then save or resume.
			onPause();

			Progress p = AppUtils.snakeGame.getProgress();
			String msg = AppUtils.getString(R.string.leavegame_content);
			// Only counts above 1 take the plural word, so a score of 0 or 1 is followed by the
			// single-point string.
			String score = p.getScore() + " " + (p.getScore() > 1 ? AppUtils.getString(R.string.advan_stat_point_plural)
					: AppUtils.getString(R.string.advan_stat_point_single));
			String action = AppUtils.getString(R.string.snake_action);
			String concede = p.getFoodCount() + " "
					+ (p.getFoodCount() > 1 ? AppUtils.getString(R.string.advan_stat_food_plural)
							: AppUtils.getString(R.string.advan_stat_food_single));
			Date startTime = AppUtils.dateAtHour(null, 0, 0);
			Date endTime = AppUtils.dateAtHour(null, 1, 0);
			// Adds this session's elapsed value from Progress to the database sum of the
			// _playedtime column between the two dateAtHour bounds, with -1 as the first argument.
			int playedTime = (int) p.getElapsed() + AppUtils.database.sumColumn(-1, startTime, endTime, "_playedtime");
			String time = AppUtils.formatPlayTime(playedTime, true);
			msg = msg.replace("(score)", score);
			msg = msg.replace("(action)", action);
			msg = msg.replace("(concede)", concede);
			msg = msg.replace("(time)", time);

			AlertDialog d = new AlertDialog.Builder(this).setMessage(msg)
					.setPositiveButton(R.string.msg_btn_yes, new SnakeSaveStatClickListener(this))
					.setNegativeButton(R.string.msg_btn_no, new SnakeResumeClickListener(this))
					.setOnCancelListener(new SnakeCancelResumeListener(this)).show();
			Button b = d.getButton(Dialog.BUTTON_NEGATIVE);
			b.setTextColor(getResources().getColor(R.color.dlg_button));
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			Button b1 = d.getButton(Dialog.BUTTON_POSITIVE);
			b1.setTextColor(b.getCurrentTextColor());
			b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			AnalyticsTracker.trackScreen(getString(R.string.gtm_game_snake_exit));
			Intent myIntent = new Intent(SnakeActivity.this, MainActivity.class);
			SnakeActivity.this.startActivity(myIntent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // "leave game" dialog is displayed
			confirmLeave(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Ignored while paused or during the first-use walkthrough, because the timer is not running
	 * then.
	 */
	public void onSetup(View v) {
		if (this.gameRunning) {
			Intent myIntent = new Intent(SnakeActivity.this, SubSetupActivity.class);
			startActivity(myIntent); // displays the Sub Setup Menu
		}
	}

	public void onStat(View v) {
		if (this.gameRunning) {
			Intent myIntent = new Intent(SnakeActivity.this, AdvancedStatActivity.class);
			startActivity(myIntent); // displays the Advanced Stat Menu
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each touch release moves the walkthrough on: setup tooltip first, then stat tooltip.
			// After the second, the overlays are hidden, the first-use flag is cleared and saved,
			// and play starts.
			if (snakeTooltipSetup.isShown()) {
				setupTooltip.setVisibility(View.GONE);
				snakeTooltipSetup.setVisibility(View.GONE);
				statTooltip.setVisibility(View.VISIBLE);
				snakeTooltipStat.setVisibility(View.VISIBLE);
			} else if (snakeTooltipStat.isShown()) {
				statTooltip.setVisibility(View.GONE);
				snakeTooltipStat.setVisibility(View.GONE);
				actionBarBg.setVisibility(View.GONE);
				actionBg.setVisibility(View.GONE);

				AppUtils.settings.setGameFirstUse(1, false);
				AppUtils.settings.save(this);
				startGameTimer();
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		if (gameTimer != null) {
			gameTimer.cancel();
			gameTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, where the timer may already have started; the
		// gameRunning guard in startGameTimer keeps a second timer from being scheduled.
		if (!AppUtils.settings.isGameFirstUse(1)) {
			startGameTimer();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Because of the flag check, gameTimer is non-null here. Clearing the flag lets
		// startGameTimer create a fresh timer on resume.
		if (gameRunning) {
			gameRunning = false;
			gameTimer.cancel();
		}
		super.onPause();
	}

	/**
	 * Runs on the Timer's background thread, so every view change is posted with runOnUiThread.
	 */
	class GameTimerTask extends TimerTask {
		SnakeActivity activity = SnakeActivity.this;
		SnakeView snakeView;
		/**
		 * ticks adds 10 per run as a count of timer milliseconds. lastText holds the last text
		 * posted, so unchanged text is not posted again.
		 */
		int ticks;
		String lastText;

		public GameTimerTask(SnakeView snakeView) {
			this.snakeView = snakeView;
			ticks = 0;
			lastText = "";
		}

		/**
		 * Read once when the task is built, so the task keeps using the game object AppUtils held
		 * at that moment.
		 */
		SnakeGame game = AppUtils.snakeGame;

		public void run() {
			if (game.getState() == 1) {
				Progress progress = game.getProgress();
				boolean blink = false;
				String statusText = "";
				long nowMs = System.currentTimeMillis();
				long deltaMs = nowMs - progress.getBonusTime();
				if (progress.isBonus()) {
					// The blink phase is deltaMs / 300. Phases 1 and 3 blank the text, so 300–599
					// ms and 900–1199 ms are blank. At 1200 ms or more the bonus flag is
					// cleared.
					if (deltaMs / 300 >= 4) {
						progress.setBonus(false);
					} else {
						blink = deltaMs / 300 % 2 == 1;
					}
				}
				if (!blink)
					statusText = AppUtils.getString(R.string.advan_stat_points) + " : " + progress.getScore();
				if (!lastText.equals(statusText)) {
					lastText = statusText;
					runOnUiThread(new SnakeSetStatusTextRunnable(this));
				}
				ticks += 10;
				// SnakeGameOverRunnable is posted when counted ticks reach getFrameMs() minus 150.
				// With a 400 ms frame, that is every 25 runs, or 250 counted ms.
				if (ticks >= game.getFrameMs() - 150) {
					ticks = 0;
					runOnUiThread(new SnakeGameOverRunnable(this, progress));
				}
			}
		}
	}
}
