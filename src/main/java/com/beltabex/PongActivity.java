/*
 * Pong game screen. Creation resets the shared scoreboard, builds an action bar with score labels
 * and tooltip anchors, and either shows a first-use dialog and tooltip walkthrough or starts the
 * game loop. The loop is a java.util.Timer task that, while the shared game's state is 1, posts a
 * runnable to the UI thread. gameRunning records whether that timer is active. onPause cancels it,
 * and onResume or the end of the walkthrough starts a new one. Back opens a leave dialog that sums
 * up score, hits:misses and play time, with yes and no buttons handled by listeners built with
 * this activity.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.beltabex.games.pong.PongGame;
import com.beltabex.games.pong.Score;
import com.beltabex.util.AppUtils;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.concepts.PongView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PongActivity extends Activity implements View.OnClickListener
{
	/**
	 * True only while a timer is scheduled. It keeps startTimer from scheduling a second loop and
	 * gates the setup and stats buttons.
	 */
	private boolean gameRunning = false;
	
	Timer timer;
	PongView pongView;
	
	TextView botScoreView;
	TextView playerScoreView;
	
	View actionBarBg = null;
	View gameBg = null;
	View setupTooltip = null;
	View statTooltip = null;
	
	View pongTooltipSetup = null;
	View pongTooltipStat = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		AnalyticsTracker.trackScreen(getString(R.string.gtm_pong));
		super.onCreate(savedInstanceState);
		// Full-screen flag hides the status bar during play.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Each visit is a new session, saved on leaving, so its score and time start from zero.
		AppUtils.pongGame.getScoreboard().reset();
		setContentView(R.layout.activity_pong);
		
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_pong, null);
		actionBarBg = v.findViewById(R.id.action_bg);
		setupTooltip = v.findViewById(R.id.game_setup_tooltip);
        statTooltip = v.findViewById(R.id.game_stat_tooltip);
        
        View btn = v.findViewById(R.id.game_setup);
        btn.setOnTouchListener(AppUtils.touchListener);
        btn = v.findViewById(R.id.game_stat);
        btn.setOnTouchListener(AppUtils.touchListener);
		
		botScoreView = (TextView)v.findViewById(R.id.game_score_bot);
		// Score labels begin at "name 0" to match the scoreboard reset above.
		botScoreView.setText(AppUtils.getString(R.string.pong_device) + " 0");
		playerScoreView = (TextView)v.findViewById(R.id.game_score_player);
		playerScoreView.setText(AppUtils.getString(R.string.pong_player) + " 0");
		
		ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v);
		
		pongView = (PongView) this.findViewById(R.id.pong);
		// Looked up by the same id as actionBarBg, but in the content view rather than the action
		// bar layout.
		gameBg = this.findViewById(R.id.action_bg);
		
		pongView.mode = 0;
		
		pongTooltipSetup = findViewById(R.id.pong_tooltip_setup);
		pongTooltipStat = findViewById(R.id.pong_tooltip_stat);

		// On first use the timer is not started here. onTouchEvent starts it once the last tooltip
		// is dismissed.
		if (AppUtils.settings.isGameFirstUse(2))
		{
			AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.tooltip_pong_title)
				.setMessage(R.string.tooltip_pong)
				.setPositiveButton(R.string.msg_btn_ok, new PongShowViewsClickListener(this))
				.setOnCancelListener(new PongCancelListener(this))
				.show();
			
			// Button styling follows show(), since getButton returns the buttons only after the
			// dialog is created.
			Button okButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
			okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			okButton.setTextColor(getResources().getColor(R.color.dlg_button));
		}
		else
			startTimer();
    }
    
    private void startTimer()
    {
		if (!gameRunning)
		{
			// A cancelled Timer cannot schedule again, so each start creates a fresh one.
			timer = new Timer();
			// First run after 300 ms, then every 10 ms.
			timer.schedule(new GameLoopTask(pongView), 300, 10);
			gameRunning = true;
		}
	}
	
	/**
	 * Navigation works only while the loop runs, so taps are ignored during the walkthrough or
	 * while the leave dialog has paused the game.
	 */
	public void onSetup(View view)
    {
		if (gameRunning) 
			startActivity(new Intent(this, SubSetupActivity.class));
    }
    
	public void onStat(View view)
    {
		if (gameRunning) 
			startActivity(new Intent(this, AdvancedStatActivity.class));
    }
	
	@Override
	public void onClick(View view) { }
	
	final void confirmExit(boolean doExit)
	{
		// A forced exit, or an exit while the game is not running, goes straight back to the main
		// menu.
		if (doExit || !gameRunning) 
		{
			AnalyticsTracker.trackScreen(getString(R.string.gtm_game_pong_exit));
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		
		// Calling onPause cancels the timer and clears gameRunning, so the game stays frozen
		// behind the dialog.
		onPause();
		Score s = AppUtils.pongGame.getScoreboard();
		
		String content = AppUtils.getString(R.string.leavegame_content);
		String pointStr = "" + s.getScore() + " " +
				(s.getScore() > 1 ? AppUtils.getString(R.string.advan_stat_point_plural) : AppUtils.getString(R.string.advan_stat_point_single));
		String action = AppUtils.getString(R.string.pong_action);
		
		// For example, 5 hits and 2 misses give "5:2".
		String concede = "" + s.getHits() + ":" + s.getMisses();
		Date d1 = AppUtils.dateAtHour(null, 0, 0);
		Date d2 = AppUtils.dateAtHour(null, 1, 0);
		int time = (int) s.getTime();
		// Adds the stored _playedtime sum for the range between the two dates from
		// AppUtils.dateAtHour to this session's time.
		int systemTime = AppUtils.database.sumColumn(-1, d1, d2, "_playedtime");
		time += systemTime;
		
		String timeContent = AppUtils.formatPlayTime(time, true);
		
		// String.replace swaps each bracketed placeholder literally.
		content = content.replace("(score)", pointStr);
		content = content.replace("(action)", action);
		content = content.replace("(concede)", concede);
		content = content.replace("(time)", timeContent);
		
		AlertDialog dlg = new AlertDialog.Builder(this)
			.setMessage(content)
			.setPositiveButton(R.string.msg_btn_yes, new PongSaveStatClickListener(this))
			.setNegativeButton(R.string.msg_btn_no, new PongResumeClickListener(this))
			.setOnCancelListener(new PongResumeCancelListener(this))
			.show();
		
		Button btn = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		btn.setTextColor(getResources().getColor(R.color.dlg_button));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		Button positiveBtn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveBtn.setTextColor(btn.getCurrentTextColor());
		positiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false;
		// Back never reaches the default handling; it always goes through the leave dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			confirmExit(false);
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
	    return result;
	}
	
	@Override
	protected void onDestroy() 
	{
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
		
	}
	
	@Override
	protected void onResume() 
	{
		// startTimer returns at once if the loop already runs, so the call made in onCreate and
		// this one do not stack.
		if (!AppUtils.settings.isGameFirstUse(2))
			startTimer();
		super.onResume();
	}
	
	@Override
	protected void onPause() 
	{
		if (gameRunning)
		{
			gameRunning = false;
			// The timer field is not nulled here; startTimer replaces it with a new Timer.
			timer.cancel();
		}
		super.onPause();
	}
	
    @Override
	public boolean onTouchEvent(MotionEvent event) 
    {
    	// While a tooltip is visible, every touch is consumed without moving the paddle, and the
    	// walkthrough advances on finger release.
    	if(pongTooltipSetup.isShown() || pongTooltipStat.isShown())
    	{
    		if(event.getAction() == MotionEvent.ACTION_UP)
    		{
    			// Step one: hide the setup tooltip and show the stat tooltip.
    			if(pongTooltipSetup.isShown())
    			{
					setupTooltip.setVisibility(View.GONE);
					pongTooltipSetup.setVisibility(View.GONE);
					statTooltip.setVisibility(View.VISIBLE);
				    pongTooltipStat.setVisibility(View.VISIBLE);
    			}
    			else if(pongTooltipStat.isShown())
    			{
					// Step two: hide everything, clear and save the first-use flag, then start the
					// loop.
					statTooltip.setVisibility(View.GONE);
					pongTooltipStat.setVisibility(View.GONE);
					actionBarBg.setVisibility(View.GONE);
					gameBg.setVisibility(View.GONE);
					AppUtils.settings.setGameFirstUse(2, false);
					AppUtils.settings.save(this);
					startTimer();
    			}
    		}
    		return true;
    	}
    	
    	// Vertical position of the first pointer. Subtracting the action bar height measures it
    	// from the top of the game area.
    	int y = (int)event.getY(event.findPointerIndex(event.getPointerId(0)));
    	y -= getActionBar().getHeight();
    	AppUtils.pongGame.movePlayer(y);
    	return true;
    }
	
	/**
	 * Runs on the Timer's own thread, so it does no drawing itself.
	 */
	class GameLoopTask extends TimerTask
	{
		PongActivity activity = PongActivity.this;
		PongView view;
		PongGame game;
		
		public GameLoopTask(PongView view)
		{
			this.game = AppUtils.pongGame;
			this.view = view;
		}
		
		@Override
		public void run() 
		{
			// state 1: game is running
			if(game.getState() == 1)
			{
				// Text views may be changed only on the UI thread, hence runOnUiThread.
				runOnUiThread(new PongUpdateTextRunnable(this));
			}
		}
	}
}
