/*
 * Runs the falling-blocks game screen, following the same structure as the snake screen. It builds
 * a full-screen view with a custom points action bar, sets the shared game to state 1 and wires
 * left, right, rotate and fall buttons; the fall button also takes a long press. A Timer task
 * every 10 ms updates the points text and posts game work to the UI thread. First use, tracked
 * under game index 0, shows a dialog and a two-tap tooltip walkthrough before play starts. The
 * gameRunning flag keeps the timer from starting twice.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.beltabex.concepts.TetrisView;
import com.beltabex.game.Game;
import com.beltabex.game.Score;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TetrisActivity extends Activity implements View.OnClickListener {
	TetrisView tetrisView;
	Timer gameTimer;
	TextView pointsText;
	/**
	 * True only while gameTimer is scheduled. It guards startGameTimer and onPause and gates
	 * onSetup and onStat.
	 */
	boolean gameRunning = false;
	View actionBarBg = null;
	View actionBg = null;
	View setupTooltip = null;
	View statTooltip = null;
	View tetTooltipSetup = null;
	View tetTooltipStat = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AnalyticsTracker.trackScreen(getString(R.string.gtm_blocks));
		super.onCreate(savedInstanceState);
		// Hides the top and bottom bar upon launching the activity
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// sets the game layout
		setContentView(R.layout.activity_tetris);

		// custom action bar
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_tetris_snake, null);
		actionBarBg = v.findViewById(R.id.action_bg);
		setupTooltip = v.findViewById(R.id.game_setup_tooltip);
		statTooltip = v.findViewById(R.id.game_stat_tooltip);
		v.findViewById(R.id.game_setup).setOnTouchListener(AppUtils.touchListener);
		v.findViewById(R.id.game_stat).setOnTouchListener(AppUtils.touchListener);
		pointsText = (TextView) v.findViewById(R.id.game_points);
		pointsText.setText(AppUtils.getString(R.string.advan_stat_points) + " : 0");
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(v);

		// sets view equal to the layout element
		tetrisView = (TetrisView) findViewById(R.id.tetris);

		actionBg = findViewById(R.id.action_bg);
		tetTooltipSetup = findViewById(R.id.tet_tooltip_setup);
		tetTooltipStat = findViewById(R.id.tet_tooltip_stat);
		// State 1 must be set before startGameTimer, because the timer task does nothing in any
		// other state.
		AppUtils.game.setState(1);
		// Index 0 is this game's first-use flag. While it is set, only the dialog is shown and the
		// timer waits for the walkthrough in onTouchEvent.
		if (AppUtils.settings.isGameFirstUse(0)) {
			AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.tooltip_tetris_title)
					.setMessage(R.string.tooltip_tetris).setPositiveButton(R.string.msg_btn_ok, new TetrisShowButtonsClickListener(this))
					.setOnCancelListener(new TetrisCancelListener(this)).show();
			Button b = d.getButton(Dialog.BUTTON_POSITIVE);
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			b.setTextColor(getResources().getColor(R.color.dlg_button));
		} else {
			startGameTimer();
		}

		ImageButton button = (ImageButton) findViewById(R.id.tetris_left_btn);
		button.setOnClickListener(new TetrisLeftButtonListener(this));

		button = (ImageButton) findViewById(R.id.tetris_right_btn);
		button.setOnClickListener(new TetrisRightButtonListener(this));

		button = (ImageButton) findViewById(R.id.tetris_rotate_btn);
		button.setOnClickListener(new TetrisRotateButtonListener(this));

		button = (ImageButton) findViewById(R.id.tetris_fall_btn);
		button.setOnClickListener(new TetrisDownButtonListener(this));

		// The fall button carries two listeners: a tap uses TetrisDownButtonListener and a long
		// press uses TetrisDropButtonListener.
		button.setOnLongClickListener(new TetrisDropButtonListener(this));
	}

	// starts the game timer that controls the falling blocks

	final void startGameTimer() {
		if (!gameRunning) {
			// A cancelled Timer cannot be reused, so every start builds a new one, first firing
			// after 300 ms.
			gameTimer = new Timer();
			gameTimer.schedule(new GameTimerTask(tetrisView), 300, 10); // animation is every 10ms
			gameRunning = true;
		}
	}

	final void confirmLeave(boolean force) {
		if (!force && gameRunning) {
			// Pausing cancels the timer so blocks stop falling while the leave dialog is open; the
			// Yes, No and cancel listeners decide what follows.
			onPause();
			Score progress = AppUtils.game.getScore();
			String msg = AppUtils.getString(R.string.leavegame_content);
			// A count of 0 or 1 uses the singular word and only counts above 1 use the plural, for
			// both points and lines.
			String score = progress.getScore() + " "
					+ (progress.getScore() > 1 ? AppUtils.getString(R.string.advan_stat_point_plural)
							: AppUtils.getString(R.string.advan_stat_point_single));
			String action = AppUtils.getString(R.string.tetris_action);
			String concede = progress.getLines() + " "
					+ (progress.getLines() > 1 ? AppUtils.getString(R.string.advan_stat_line_plural)
							: AppUtils.getString(R.string.advan_stat_line_single));
			Date startTime = AppUtils.dateAtHour(null, 0, 0);
			Date endTime = AppUtils.dateAtHour(null, 1, 0);
			// Session play time from Score plus the database sum of _playedtime between the two
			// dateAtHour bounds, with -1 as the first argument.
			int playedTime = (int) progress.getPlayTime() + AppUtils.database.sumColumn(-1, startTime, endTime, "_playedtime");
			String time = AppUtils.formatPlayTime(playedTime, true);
			msg = msg.replace("(score)", score);
			msg = msg.replace("(action)", action);
			msg = msg.replace("(concede)", concede);
			msg = msg.replace("(time)", time);

			AlertDialog d = new AlertDialog.Builder(this).setMessage(msg)
					.setPositiveButton(R.string.msg_btn_yes, new TetrisSaveScoreClickListener(this))
					.setNegativeButton(R.string.msg_btn_no, new TetrisResumeClickListener(this))
					.setOnCancelListener(new TetrisResumeCancelListener(this)).show();
			Button b = d.getButton(Dialog.BUTTON_NEGATIVE);
			b.setTextColor(getResources().getColor(R.color.dlg_button));
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			Button b1 = d.getButton(Dialog.BUTTON_POSITIVE);
			b1.setTextColor(b.getCurrentTextColor());
			b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			AnalyticsTracker.trackScreen(getString(R.string.gtm_game_blocks_exit));
			Intent myIntent = new Intent(TetrisActivity.this, MainActivity.class);
			TetrisActivity.this.startActivity(myIntent);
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

	// sub setup button selected. Opens Sub Setup Activity
	public void onSetup(View v) {
		if (this.gameRunning) {
			Intent myIntent = new Intent(TetrisActivity.this, SubSetupActivity.class);
			startActivity(myIntent); // displays the Sub Setup Menu
		}
	}

	// advanced stat selected. Opens Advanced Stat menu
	public void onStat(View v) {
		if (this.gameRunning) {
			Intent myIntent = new Intent(TetrisActivity.this, AdvancedStatActivity.class);
			startActivity(myIntent); // displays the Advanced Stat Menu
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each touch release moves the two-step walkthrough on. The second release hides all
			// overlays, clears and saves flag 0, then starts the timer.
			if (tetTooltipSetup.isShown()) {
				setupTooltip.setVisibility(View.GONE);
				tetTooltipSetup.setVisibility(View.GONE);
				statTooltip.setVisibility(View.VISIBLE);
				tetTooltipStat.setVisibility(View.VISIBLE);
			} else if (tetTooltipStat.isShown()) {
				statTooltip.setVisibility(View.GONE);
				tetTooltipStat.setVisibility(View.GONE);
				actionBarBg.setVisibility(View.GONE);
				actionBg.setVisibility(View.GONE);

				AppUtils.settings.setGameFirstUse(0, false);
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
		// Restarts play after a pause, but never during first use; the guard in startGameTimer
		// absorbs the call that follows onCreate.
		if (!AppUtils.settings.isGameFirstUse(0)) {
			startGameTimer();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// gameTimer is set whenever the flag is true, so cancelling it here is reached only with a
		// live timer.
		if (gameRunning) {
			gameRunning = false;
			gameTimer.cancel();
		}
		super.onPause();
	}

	/**
	 * Runs on the Timer thread; text updates and game steps are handed to the UI thread through
	 * runOnUiThread.
	 */
	class GameTimerTask extends TimerTask {
		TetrisActivity activity = TetrisActivity.this;
		TetrisView tetrisView;
		int ticks;
		String lastText;

		public GameTimerTask(TetrisView tetrisView) {
			this.tetrisView = tetrisView;
			ticks = 0;
			lastText = "";
		}

		/**
		 * Captured once when the task is constructed, so it keeps referring to the game AppUtils
		 * held then.
		 */
		Game game = AppUtils.game;

		public void run() {
			if (game.getState() == 1) {
				Score score = game.getScore();
				boolean blink = false;
				String statusText = "";
				long nowMs = System.currentTimeMillis();
				long deltaMs = nowMs - score.getBonusTime();
				if (score.isBonus()) {
					if (deltaMs / 300 >= 4) {
						score.setBonus(false);
					} else {
						blink = deltaMs / 300 % 2 == 1;
					}
				}
				if (!blink)
					statusText = AppUtils.getString(R.string.advan_stat_points) + " : " + score.getScore();
				if (!lastText.equals(statusText)) {
					lastText = statusText;
					runOnUiThread(new StatusTextUpdateTask(this));
				}
				ticks += 10;
				// GameOverDialogTask is posted each time counted ticks reach getDropInterval(). A
				// 500 ms interval means one post every 50 runs.
				if (ticks >= game.getDropInterval()) {
					ticks = 0;
					runOnUiThread(new GameOverDialogTask(this, score));
				}
			}
		}
	}
}
