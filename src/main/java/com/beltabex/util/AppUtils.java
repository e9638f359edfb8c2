/*
 * Static app-wide helpers and shared objects. init stores the context, default colors, stats
 * database and loaded settings, so methods that read the context or settings need init to run
 * first. The class also formats and parses dates and play times, converts game speed in
 * milliseconds to and from percent labels, decides when a score earns a bonus, vibrates, and shows
 * an upgrade dialog with styled buttons.
 */
package com.beltabex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.beltabex.R;
import com.beltabex.game.Game;
import com.beltabex.games.pong.PongGame;
import com.beltabex.games.snake.SnakeGame;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.prefs.AppPreferences;
import com.beltabex.prefs.ReminderSettings;
import com.beltabex.prefs.stats.StatsDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    public static int pinkColor;
    public static int cyanColor;
    public static int snakeColumns = 12;
    private static Context appContext = null;
    public static StatsDao database = null;

    public static AppPreferences settings = null;
    public static AppPreferences calibrationSettings = new AppPreferences();
    public static ReminderSettings reminder = new ReminderSettings();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static Game game = new Game();
    public static SnakeGame snakeGame = new SnakeGame();
    public static PongGame pongGame = new PongGame();
    public static View.OnTouchListener touchListener = new PressFadeListener();

    public static String getString(int resId) {
        return appContext.getResources().getString(resId);
    }

    /**
     * The end date is treated as exclusive: it is shown as the day before, at midnight.
     */
    public static String formatDateRange(Date startDate, Date endDate) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM, yyyy");
        return format.format(startDate) + " - " + format.format(dateAtHour(endDate, -1, 0));
    }

    public static String formatDate(Date date) {
        if (date == null) {
            date = new Date();
        }
        return dateFormat.format(date);
    }

    /**
     * Returns null when the text does not match yyyy-MM-dd, after printing the stack trace.
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getHourOfDay(Date date) {
        if (date == null) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * month follows Calendar, so it starts at 0 for January. The time is set to local midnight.
     */
    public static Date buildDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * A null date means now. The day offset is added as whole 24-hour spans before the hour is
     * set, and hour 24 becomes hour 0 of the next day. For example, offset -1 with hour 24 gives
     * midnight at the start of the given day.
     */
    public static Date dateAtHour(Date date, int dayOffset, int hour) {
        Date offsetDate = new Date();
        if (date != null) {
            offsetDate.setTime(date.getTime());
        }
        offsetDate.setTime(offsetDate.getTime() + 86400000L * dayOffset);
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(offsetDate.getTime());
        
        if (hour == 24) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + 86400000);
            hour = 0;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Integer division of the millisecond gap drops any part day, so 36 hours counts as 1.
     */
    public static int daysBetween(Date startDate, Date endDate) {
        return (int) ((endDate.getTime() - startDate.getTime()) / 86400000);
    }

    public static String getWeekdayLetter(Date date) {
        String[] weekdays = {"S", "M", "T", "W", "T", "F", "S"};
        if (date == null) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        // DAY_OF_WEEK runs from 1 for Sunday, hence the minus one.
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The body runs only while the database is still null, so repeat calls do nothing. settings is
     * created only if not already set, then both settings and reminder are loaded.
     */
    public static void init(Context context) {
        if (database == null) {
            appContext = context;
            pinkColor = Color.parseColor("#FFA7A1");
            cyanColor = Color.parseColor("#49EDEF");
            database = new StatsDao(context);
            
            if (settings == null) {
                settings = new AppPreferences();
            }
            settings.load(context);
            reminder.load(context);
            AnalyticsTracker.setContext(context);
        }
    }

    public static void flushDatabase() {
        database.clearAll();
    }

    public static void toggleColors() {
        int temp = settings.getColor1();
        settings.setColor1(settings.getColor2());
        settings.setColor2(temp);
        settings.save(appContext);
    }

    public static void resetColors() {
        settings.setColor1(pinkColor);
        settings.setColor2(cyanColor);
        settings.save(appContext);
    }

    /**
     * With roundUp false, 59 is added first, so any part minute counts as a whole one and seconds
     * are never shown: 61 s becomes 2 minutes. With roundUp true, 61 s gives 1 minute 1 second.
     * Days hide hours, and hours show leftover minutes only when not zero. Zero or less gives the
     * no-play text.
     */
    public static String formatPlayTime(int seconds, boolean roundUp) {
        String result;
        if (!roundUp && seconds > 0) {
            seconds += 59;
        }
        if (seconds > 0) {
            int minutes = seconds / 60;
            if (minutes > 0) {
                int hours = minutes / 60;
                if (hours > 0) {
                    int days = hours / 24;
                    if (days > 0) {
                        String dayLabel = days > 1 ? getString(R.string.usage_day_plural) : getString(R.string.usage_day_single);
                        result = String.valueOf(days) + " " + dayLabel;
                    } else {
                        int remainingMinutes = minutes - hours * 60;
                        String hourLabel = hours > 1 ? getString(R.string.usage_hour_plural) : getString(R.string.usage_hour_single);
                        result = String.valueOf(hours) + " " + hourLabel;
                        if (remainingMinutes > 0) {
                            String minLabel = remainingMinutes > 1 ? getString(R.string.usage_min_plural) : getString(R.string.usage_min_single);
                            result += " " + String.valueOf(remainingMinutes) + " " + minLabel;
                        }
                    }
                } else {
                    String minLabel = minutes > 1 ? getString(R.string.usage_min_plural) : getString(R.string.usage_min_single);
                    result = String.valueOf(minutes) + " " + minLabel;
                    if (roundUp) {
                        int remainingSeconds = seconds - minutes * 60;
                        String secLabel = remainingSeconds > 1 ? getString(R.string.usage_sec_plural) : getString(R.string.usage_sec_single);
                        result += " " + String.valueOf(remainingSeconds) + " " + secLabel;
                    }
                }
            } else {
                String secLabel = seconds > 1 ? getString(R.string.usage_sec_plural) : getString(R.string.usage_sec_single);
                result = String.valueOf(seconds) + " " + secLabel;
            }
        } else {
            result = getString(R.string.usage_noplay);
        }
        return result;
    }

    public static String formatSpeedLabel(int speed) {
        // Maps speed linearly to percent in steps of 10: 650 ms gives 10% and 200 ms gives 100%,
        // with named labels at 10, 50 and 100.
        int value = ((650 - speed) / 50 + 1) * 10;
        String label = String.format("%d%% ", value);
        if (value == 10) {
            label += "(" + getString(R.string.subsetup_content1_1) + ")";
        } else if (value == 50) {
            label += "(" + getString(R.string.subsetup_content1_2) + ")";
        } else if (value == 100) {
            label += "(" + getString(R.string.subsetup_content1_3) + ")";
        }
        return label;
    }

    /**
     * Reverses formatSpeedLabel by reading the leading digits. A third character of 0 means 100%;
     * otherwise the first two digits give the percent, so 50% yields 5 and returns 450.
     */
    public static int parseSpeedLabel(String label) {
        int percent;
        if (label.charAt(2) == '0') {
            percent = 10;
        } else {
            percent = Integer.parseInt(label.substring(0, 2)) / 10;
        }
        int value = 10 - percent;
        return 200 + (value * 50);
    }

    /**
     * 0 stays 0. Otherwise 200 maps to 100 and each 5 above it lowers the value by one, so 650
     * gives 10.
     */
    public static int toDisplayScale(int scale) {
        if (scale == 0) {
            return 0;
        }
        return (int) (100.0f - ((scale - 200) / 5.0f));
    }

    /**
     * True when the score first reaches 10 or enters a new block of 50, as in 8 to 12 or 48 to 52.
     */
    public static boolean crossedThreshold(int oldScore, int newScore) {
        return (oldScore < 10 && newScore >= 10) || (oldScore / 50 < newScore / 50);
    }

    /**
     * Vibrates 300 ms at once and again 600 ms later through VibrateTask, giving two pulses. new
     * Handler() binds to the calling thread's looper.
     */
    public static void vibrate() {
        if (settings.isVibration()) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(300);
            Handler handler = new Handler();
            Runnable vibrateRunnable = new VibrateTask(vibrator);
            handler.postDelayed(vibrateRunnable, 600);
        }
    }

    /**
     * Null negative or cancel listeners are replaced by no-op ones. Both buttons then get the same
     * color and a 16 dp text size.
     */
    public static void showUpgradeDialog(Context context, 
                                         DialogInterface.OnClickListener positiveListener, 
                                         DialogInterface.OnClickListener negativeListener, 
                                         DialogInterface.OnCancelListener cancelListener) {
        if (negativeListener == null) {
            negativeListener = new NoOpClickListener();
        }
        if (cancelListener == null) {
            cancelListener = new NoOpCancelListener();
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.msg_bill_title)
                .setMessage(R.string.msg_bill_content)
                .setPositiveButton(R.string.msg_btn_upgrade, positiveListener)
                .setNegativeButton(R.string.msg_btn_no_upgrade, negativeListener)
                .setOnCancelListener(cancelListener)
                .show();
        
        // The buttons exist only after show().
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(context.getResources().getColor(R.color.dlg_button));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.dlg_button));
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
    }
}
