/*
 * Runs once per alarm. onStartCommand loads the settings and converts today to the day numbering
 * of ReminderSettings. It posts the notification if the reminder is enabled for that day, then
 * stops itself. start only asks the reminder settings to schedule the alarm. The notification
 * opens SplashActivity and is dismissed when tapped.
 */
package com.beltabex.concepts.Reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.beltabex.R;
import com.beltabex.SplashActivity;
import com.beltabex.util.AppUtils;

import java.util.Calendar;

/**
 * The daily reminder. The alarm that ReminderSettings schedules starts this service, which posts
 * a notification while the reminder is on and today is one of its days, then stops.
 */
public class AlarmService extends Service {

	private static final String CHANNEL_ID = "reminder";
	private static final int NOTIFICATION_ID = 1;

	/**
	 * Makes sure that the saved reminder is scheduled.
	 */
	public static void start(Context context) {
		AppUtils.reminder.scheduleAlarm(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils.init(this);
		// ReminderSettings numbers the days from 0 = Monday to 6 = Sunday; DAY_OF_WEEK runs from
		// 1 = Sunday to 7 = Saturday.
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		if (AppUtils.reminder.isEnabled() && AppUtils.reminder.isDaySelected(today)) {
			notifyReminder();
		}
		// Stopping with this startId leaves the service running if a newer start has arrived.
		// START_NOT_STICKY keeps the system from restarting the service after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void notifyReminder() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist from API 26 on. Creating a channel that already exists
		// leaves it as it is, so repeating this on every alarm changes nothing.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.reminder_activate), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.reminder_notification))
				.setContentIntent(openApp)
				.setAutoCancel(true);
		// A fixed ID makes each reminder replace the previous one instead of adding another.
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
