/*
 * Reminder settings screen. It shows the shared AppUtils.reminder as an enabled switch, a time in
 * the user's 12/24-hour format and seven day circles, indexed 0 for Monday through 6 for Sunday.
 * Tapping a day toggles it, repaints the circles, and saves only while the reminder is enabled.
 * The time is changed through a picker dialog whose set listener receives this activity and the
 * picker. Back and Up both open SetupActivity and finish this one.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.beltabex.util.AppUtils;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.concepts.Reminder.AlarmService;

import java.text.DateFormat;
import java.util.Calendar;

public class ReminderActivity extends Activity implements View.OnClickListener
{
	Drawable activeDayDrawable;
	Drawable inactiveDayDrawable;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // AppUtils and the alarm service are started here as well, so the reminder and settings are
        // ready before refreshViews reads them.
        AppUtils.init(this);
        AlarmService.start(this);
        AnalyticsTracker.trackScreen(getString(R.string.gtm_reminder_set));
        
        ActionBar actionBar = getActionBar();
        assert actionBar != null;
        
        // The Up arrow is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        setContentView(R.layout.activity_reminder);

        // Loaded once and shared by all seven day views.
        activeDayDrawable = getResources().getDrawable(R.drawable.day_circle_active);
        inactiveDayDrawable = getResources().getDrawable(R.drawable.day_circle_inactive);
        
        refreshViews();
        
        Switch alarmSwitch = (Switch)findViewById(R.id.reminder_activate_switch);
        // Attached after refreshViews, so the initial setChecked does not trigger it.
        alarmSwitch.setOnCheckedChangeListener(new ReminderCheckedListener(this));
        
        Intent intent = getIntent();
        if(intent != null)
        {
        	Button btnDispPrevious = (Button)findViewById(R.id.reminder_btn_previous);
        	Button btnDispStart = (Button)findViewById(R.id.reminder_btn_start);
        	// A missing extra counts as false. INVISIBLE hides both buttons but keeps their layout
        	// space.
        	if (!intent.getBooleanExtra("SHOW_BUTTONS", false))
        	{
        		btnDispPrevious.setVisibility(View.INVISIBLE);
        		btnDispStart.setVisibility(View.INVISIBLE);
        	}
        	else
        	{
        		btnDispPrevious.setOnClickListener(new ReminderToCalibrateClickListener(this));
                btnDispStart.setOnClickListener(new ReminderToGameSelectClickListener(this));
        	}
        }
    }
	
	/**
	 * Redraws switch, time and days from AppUtils.reminder. setChecked fires the switch listener
	 * whenever the checked state actually changes.
	 */
	final void refreshViews()
	{
		Switch alarmSwitch = (Switch)findViewById(R.id.reminder_activate_switch);
		alarmSwitch.setChecked(AppUtils.reminder.isEnabled());
		updateTimeText();
		updateDayBackgrounds();
	}
	
	final void updateTimeText()
	{
		// Follows the user's 12/24-hour setting. Only the hour and minute come from the reminder;
		// the rest of the date is taken from now.
		java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(this);
		Calendar cal = Calendar.getInstance();
		// For example, a 7:30 reminder shows as "7:30 AM" or "07:30", depending on the device
		// setting.
		cal.set(Calendar.HOUR_OF_DAY, AppUtils.reminder.getHour());
		cal.set(Calendar.MINUTE, AppUtils.reminder.getMinute());
		
		TextView tv = (TextView)findViewById(R.id.reminder_time_content);
		tv.setText(df.format(cal.getTime()));
	}
	
	private void updateDayBackgrounds()
	{
		// Index order 0 to 6 runs Monday to Sunday, the same mapping that onClick uses.
		findViewById(R.id.reminder_day_mon).setBackground(AppUtils.reminder.isDaySelected(0) ? activeDayDrawable : inactiveDayDrawable);
		findViewById(R.id.reminder_day_tue).setBackground(AppUtils.reminder.isDaySelected(1) ? activeDayDrawable : inactiveDayDrawable);
		findViewById(R.id.reminder_day_wed).setBackground(AppUtils.reminder.isDaySelected(2) ? activeDayDrawable : inactiveDayDrawable);
		findViewById(R.id.reminder_day_thu).setBackground(AppUtils.reminder.isDaySelected(3) ? activeDayDrawable : inactiveDayDrawable);
		findViewById(R.id.reminder_day_fri).setBackground(AppUtils.reminder.isDaySelected(4) ? activeDayDrawable : inactiveDayDrawable);
		findViewById(R.id.reminder_day_sat).setBackground(AppUtils.reminder.isDaySelected(5) ? activeDayDrawable : inactiveDayDrawable);
		findViewById(R.id.reminder_day_sun).setBackground(AppUtils.reminder.isDaySelected(6) ? activeDayDrawable : inactiveDayDrawable);
	}
	
	private void returnToSetup()
	{
		startActivity(new Intent(this, SetupActivity.class));
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is always consumed here, so the system never closes the screen by itself.
			returnToSetup();
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
	    return result;
	}
	
	// Action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result;
		if (item.getItemId() == android.R.id.home) 
		{
			returnToSetup();
			result = true;
	    }
		else
			result = super.onOptionsItemSelected(item);
		
	    return result;
	}

	@Override
	public void onClick(View view) 
	{
		int id = view.getId();
		int index = -1;
		
		// Maps the tapped view to a day index. Any other id leaves -1, and nothing changes.
		if(id == R.id.reminder_day_mon)
			index = 0;
		else if (id == R.id.reminder_day_tue)
			index = 1;
		else if (id == R.id.reminder_day_wed)
			index = 2;
		else if (id == R.id.reminder_day_thu)
			index = 3;
		else if (id == R.id.reminder_day_fri)
			index = 4;
		else if(id == R.id.reminder_day_sat)
			index = 5;
		else if(id == R.id.reminder_day_sun)
			index = 6;
		
		if (index != -1)
		{
			AppUtils.reminder.setDaySelected(index, !AppUtils.reminder.isDaySelected(index));
			updateDayBackgrounds();
			// A disabled reminder is not saved when a day changes.
			if (AppUtils.reminder.isEnabled()) saveReminder();
		}
	}
	
	public void onSetTime(View view)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dlgView = inflater.inflate(R.layout.dlg_time_picker,
				(ViewGroup) findViewById(R.id.dlg_time_root));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dlgView);
		builder.setTitle(AppUtils.getString(R.string.dlg_time_title));
		
		TimePicker timePicker = (TimePicker) dlgView.findViewById(R.id.dlg_time_picker);
        // Picker follows the device 12/24-hour setting and opens at the reminder's current time.
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(this));
        timePicker.setCurrentHour(AppUtils.reminder.getHour());
        timePicker.setCurrentMinute(AppUtils.reminder.getMinute());
        
        // The listener gets the picker so it can read the chosen hour and minute when Set is
        // pressed.
        builder.setPositiveButton(R.string.dlg_set, new ReminderTimeSetListener(this, timePicker));
        // Cancel only dismisses. The reminder keeps its time.
        builder.setNegativeButton(R.string.dlg_cancel, null);
        
        AlertDialog dlg = builder.create();
        dlg.show();
        
        // Styled after show(), because getButton has no buttons before the dialog is created.
        Button btn = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		btn.setTextColor(getResources().getColor(R.color.dlg_button));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		btn.setTextColor(getResources().getColor(R.color.dlg_button));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}
	
	/**
	 * Saves the shared reminder with this activity as context.
	 */
	final void saveReminder()
	{
		AppUtils.reminder.save(this);
	}
}
