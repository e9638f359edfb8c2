/*
 * Drives the reminder screen and its alarm service under Robolectric, and reads the results from
 * the shadow alarm and notification managers and from the stored preferences. The screen test
 * flips the switch, sets a time through the dialog and taps day buttons. After each step it checks
 * both AppUtils.reminder and the "BeltabexPreferences" file. The service test saves reminder
 * settings first, then starts AlarmService once and counts the posted notifications.
 */
package com.beltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.beltabex.concepts.Reminder.AlarmService;
import com.beltabex.util.AppUtils;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the screen test builds an activity, so tearDown skips the lifecycle calls while this is
     * null.
     */
    private ActivityController<ReminderActivity> controller;

    @Before
    public void setUp() {
        AppReset.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Passes only if exactly one alarm is scheduled and it repeats daily. Its next trigger must
     * fall after now and at most one day ahead, and read as the given hour and minute in the
     * default time zone.
     */
    private void assertDailyAlarmAt(int hour, int minute) {
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        long now = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    @Test
    public void switchTimeAndDaysScheduleTheDailyAlarm() {
        controller = Robolectric.buildActivity(ReminderActivity.class).setup();
        ReminderActivity activity = controller.get();
        // Mode 0 is MODE_PRIVATE. Reading the file directly checks that each change was saved, not
        // only held in memory.
        SharedPreferences prefs = app.getSharedPreferences("BeltabexPreferences", 0);
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        ((Switch) activity.findViewById(R.id.reminder_activate_switch)).setChecked(true);
        assertTrue(AppUtils.reminder.isEnabled());
        assertTrue(prefs.getBoolean("isValid", false));
        assertDailyAlarmAt(20, 30);

        // This is the hour before the current one, so the picked time has passed today and the
        // alarm must roll to tomorrow. At 14:20 this gives 13, and 13:05 tomorrow is under a day
        // ahead; at 00:20 it gives 23, which is later the same day.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
        activity.onSetTime(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = dialog.findViewById(R.id.dlg_time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the label and the alarm are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) activity.findViewById(R.id.reminder_time_content)).getText().toString();
        // Only the minutes are checked, so the assertion holds however the hour is formatted.
        assertTrue(shown.contains(":05"));
        assertDailyAlarmAt(hour, 5);

        activity.onClick(activity.findViewById(R.id.reminder_day_mon));
        assertFalse(AppUtils.reminder.isDaySelected(0));
        assertEquals(30, prefs.getInt("daySel", 0));

        ((Switch) activity.findViewById(R.id.reminder_activate_switch)).setChecked(false);
        assertFalse(prefs.getBoolean("isValid", true));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // With the switch off, the day tap leaves both the selection and the stored mask
        // unchanged.
        activity.onClick(activity.findViewById(R.id.reminder_day_tue));
        assertFalse(AppUtils.reminder.isDaySelected(1));
        assertEquals(30, prefs.getInt("daySel", 0));
    }

    private int notificationsAfterAlarm(boolean on, boolean todaySelected) {
        // Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) onto the index that isDaySelected
        // uses for the day buttons: Monday 2 gives 0 and Sunday 1 gives 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        AppUtils.reminder.setEnabled(on);
        AppUtils.reminder.setDaySelected(today, todaySelected);
        AppUtils.reminder.save(app);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        // The count covers every notification posted so far in this test, not only the ones from
        // this call.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void alarmNotifiesOnlyOnSelectedDaysWhileOn() {
        // The two zero cases run first because the count accumulates; with the positive case
        // first, the later calls would still see its notification.
        assertEquals(0, notificationsAfterAlarm(true, false));
        assertEquals(0, notificationsAfterAlarm(false, true));
        assertEquals(1, notificationsAfterAlarm(true, true));
    }
}
