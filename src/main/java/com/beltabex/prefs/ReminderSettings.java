package com.beltabex.prefs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltabex.util.AppUtils;
import com.beltabex.concepts.Reminder.AlarmService;

import java.util.Calendar;

/**
 * Holds the daily reminder: whether it is on, its hour and minute, and a day bit mask. Stored in
 * the same "BeltabexPreferences" file as AppPreferences, so these keys must not clash with the
 * keys used there.
 */
public class ReminderSettings {
	
	private boolean enabled;
	private int hour;
	private int minute;
	private int daySelection;
	
	public ReminderSettings() {
		enabled = false;
		hour = 20;
		minute = 30;
		// 31 sets bits 0 through 4. Each day index is one bit, set by setDaySelected.
		daySelection = 31; // bit mask of the selected days
	}
	
	public void save(Context context) {
		SharedPreferences settings = context.getSharedPreferences("BeltabexPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		//Set "isValid" to the user's setting value
		editor.putBoolean("isValid", enabled);
		editor.putInt("hour", hour);
		editor.putInt("min", minute);
		editor.putInt("daySel", daySelection);
		//Commit the edits
		editor.commit();
		
		// The alarm is rescheduled from AppUtils.reminder's values, not from this object's fields.
		AppUtils.reminder.scheduleAlarm(context);
	}
	
	public void load(Context context) {
		//Retrieve the values
		final SharedPreferences prefs = context.getSharedPreferences("BeltabexPreferences", Context.MODE_PRIVATE);
		//Get "isValid" if the value cannot be found return false.
		enabled = prefs.getBoolean("isValid", false);
		hour = prefs.getInt("hour", 20);
		minute = prefs.getInt("min", 30);
		daySelection = prefs.getInt("daySel", 31);
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	/**
	 * Tests bit day of the mask. For example, index 2 tests the value 4.
	 */
	public boolean isDaySelected(int day) {
		if((daySelection & (1 << day)) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public void setDaySelected(int day, boolean value) {
		if(value) {
			daySelection |= (1 << day);
		}
		else {
			// Masking with 127 clears the chosen bit and also drops every bit above 6.
			daySelection &= (127 ^ (1 << day));
		}
	}
	
	public void scheduleAlarm(Context context) {
		// Any existing alarm is cancelled first so that only one schedule remains. When the
		// reminder is off, this cancel is all that runs.
		cancelAlarm(context);
		
		if(AppUtils.reminder.isEnabled()) {
			// Set the alarm to start at the configured time, tomorrow if it has already passed today
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, AppUtils.reminder.getHour());
			calendar.set(Calendar.MINUTE, AppUtils.reminder.getMinute());
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			
			// A time earlier than now moves to tomorrow. A time equal to the current millisecond
			// stays today.
			if(calendar.getTimeInMillis() < System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			
			Intent intent = new Intent(context, AlarmService.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// Repeats every day. RTC does not wake the device; the alarm fires when the device next
			// wakes.
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}
	
	private void cancelAlarm(Context context) {
	    Intent intent = new Intent(context, AlarmService.class);
	    PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    if(alarmManager != null) {
	    	alarmManager.cancel(sender); 
	    }
	}
}
