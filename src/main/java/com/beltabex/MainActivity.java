/*
 * Main menu screen. Creation initialises shared app state, starts the alarm service, logs the
 * screen view, lays out a custom action bar and gives each menu button a click listener that
 * receives this activity. It then checks whether to show a rating prompt, using a rate flag and a
 * last-session timestamp kept in AppUtils.settings. When no timestamp is stored (zero), it only
 * records the current time. The prompt appears once at least two days have passed since that
 * stamp, and only while the rate flag is unset.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltabex.util.AppUtils;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.concepts.Reminder.AlarmService;

public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// AppUtils is set up before anything else here reads AppUtils.settings or
    	// AppUtils.getString.
    	AppUtils.init(this);
    	AlarmService.start(this);
    	AnalyticsTracker.trackScreen(getString(R.string.gtm_main_menu));
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout becomes a free-standing view that is handed
		// to the action bar below.
		View v = inflator.inflate(R.layout.actionbar_main, null);
        ActionBar actionBar = getActionBar();
        // Home icon and title are switched off so the custom view is the only action bar content.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v);
        
        findMenuButtons();
        showRateDialog();
    }
    
    /**
     * Play, setup and stats also get the shared AppUtils touch listener; find and about get only a
     * click listener. Each listener is built with this activity.
     */
    private void findMenuButtons()
    {
    	Button playButton = (Button) findViewById(R.id.main_menu_play);
        playButton.setOnTouchListener(AppUtils.touchListener);
        playButton.setOnClickListener(new MainActivityStartClickListener(this));
        
        Button setupButton = (Button) findViewById(R.id.main_menu_setting);
        setupButton.setOnTouchListener(AppUtils.touchListener);
        setupButton.setOnClickListener(new MainToSetupClickListener(this));
        
        Button statsButton = (Button) findViewById(R.id.main_menu_stat);
        statsButton.setOnTouchListener(AppUtils.touchListener);
        statsButton.setOnClickListener(new MainToUsageClickListener(this));
        
        Button findingButton = (Button) findViewById(R.id.main_menu_find);
        findingButton.setOnClickListener(new MainFindClickListener(this));
        
    	Button aboutButton = (Button) findViewById(R.id.main_about);
    	aboutButton.setOnClickListener(new MainAboutClickListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Back finishes this activity and still passes the event on to the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    		finish();
        return super.onKeyDown(keyCode, event);
    }
    
    /*
	 * Application rating methods
	 */

    private void showRateDialog()
    {
    	// Once the rate flag is set, this returns at once and the prompt never appears.
    	if (AppUtils.settings.isRateApp()) return;
    	// A zero stamp means none was recorded; storing and saving now starts the two-day wait
    	// from this launch.
    	if(AppUtils.settings.getLastSession() == 0)
    	{
    		AppUtils.settings.setLastSession(System.currentTimeMillis());
    		AppUtils.settings.save(this);
    		return;
    	}
    	
    	long diff = System.currentTimeMillis() - AppUtils.settings.getLastSession();
    	// 2 * 24 * 3600 * 1000 = 172,800,000 ms, two days, which still fits in an int. A stamp one
    	// day old gives 86,400,000, below the limit, so there is no prompt.
    	if (diff < 2 * 24 * 3600 * 1000) return;
    	
    	String appName = AppUtils.getString(R.string.app_name);
    	// Each occurrence of the placeholder appName in the title and content is replaced by the
    	// app's display name.
    	String title = AppUtils.getString(R.string.msg_rate_title).replaceAll("appName", appName);
    	String content = AppUtils.getString(R.string.msg_rate_content).replaceAll("appName", appName);
    	
    	AlertDialog dlg = new AlertDialog.Builder(this)
    		.setTitle(title)
    		.setMessage(content)
    		.setPositiveButton(R.string.msg_btn_rate_now, new MainRateClickListener(this))
    		.setNeutralButton(R.string.msg_btn_later, new MainTimestampClickListener(this))
    		.setNegativeButton(R.string.msg_btn_nothanks, new MainConfirmEnableListener(this))
    		.show();
    	
    	// getButton is read after show(), because the dialog's buttons exist only once it has been
    	// created.
    	Button btn = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
    	btn.setTextColor(getResources().getColor(R.color.dlg_button));
    	btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	Button positiveBtn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
    	// Positive and neutral copy the colour the negative button resolved to, so all three
    	// buttons match.
    	positiveBtn.setTextColor(btn.getCurrentTextColor());
    	positiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	Button neutralBtn = dlg.getButton(DialogInterface.BUTTON_NEUTRAL);
    	neutralBtn.setTextColor(btn.getCurrentTextColor());
    	neutralBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }
}
