/*
 * Checks the usage summary and advanced statistics screens against sessions written straight into
 * AppUtils.database. Usage labels and the advanced-stats spinner are read and driven through their
 * views. Dialogs for upgrade and date ranges are answered through ShadowAlertDialog, and the main
 * looper is drained after each change so listeners run. Charts are checked by drawing the first
 * chart view into a bitmap and sampling its pixels, which needs the native graphics mode, and each
 * AdvancedStatView's private period field is read by reflection.
 */
package com.beltabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.beltabex.concepts.AdvancedStatView;
import com.beltabex.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        AppReset.reset();
        AppUtils.init(RuntimeEnvironment.getApplication());
        AppUtils.flushDatabase();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Records at noon, daysAgo days back, so the session sits well inside that calendar day; only
     * the game and the seconds vary.
     */
    private static void record(int daysAgo, int game, int seconds) {
        AppUtils.database.recordSession(game, AppUtils.dateAtHour(null, -daysAgo, 12), seconds, 1, 400, 5, 0);
    }

    /**
     * Button labels hold a heading and then the value after a newline, so the checks look only at
     * the end.
     */
    private static String text(Activity a, int id) {
        return ((Button) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(AdvancedStatActivity a, int position) {
        ((Spinner) a.findViewById(R.id.advan_stat_category)).setSelection(position);
        // Drains the looper so the spinner's selection listener runs before the caller asserts.
        idle();
    }

    private static int selected(AdvancedStatActivity a) {
        return ((Spinner) a.findViewById(R.id.advan_stat_category)).getSelectedItemPosition();
    }

    /**
     * Throws if AdvancedStatView has no field named period.
     */
    private static int period(View view) throws Exception {
        Field f = AdvancedStatView.class.getDeclaredField("period");
        f.setAccessible(true);
        return f.getInt(view);
    }

    @Test
    public void usageShowsPlayedTimeFirstDayAndActiveDays() {
        record(3, 0, 100);
        record(3, 1, 50);
        record(0, 2, 30);
        UsageActivity a = start(UsageActivity.class);
        // Three sessions of 100, 50 and 30 seconds make 180 seconds in total.
        assertTrue(text(a, R.id.usage_playedtime).endsWith("\n" + AppUtils.formatPlayTime(180, false)));
        assertTrue(text(a, R.id.usage_started).endsWith("\n3 days ago"));
        // The sessions fall on two distinct days, three days ago and today.
        assertTrue(text(a, R.id.usage_activedays).endsWith("\n2 days"));
    }

    @Test
    public void usageWordsNoPlayTodayAndOneDay() {
        UsageActivity empty = start(UsageActivity.class);
        assertTrue(text(empty, R.id.usage_started).endsWith("\nNot played yet"));
        assertTrue(text(empty, R.id.usage_activedays).endsWith("\nNot played yet"));
        // One session today gives the "Today" wording and the singular "1 day".
        record(0, 0, 60);
        UsageActivity a = start(UsageActivity.class);
        assertTrue(text(a, R.id.usage_started).endsWith("\nToday"));
        assertTrue(text(a, R.id.usage_activedays).endsWith("\n1 day"));
    }

    @Test
    public void advancedButtonOffersUpgradeWithoutPremium() {
        UsageActivity a = start(UsageActivity.class);
        a.findViewById(R.id.usage_advanced).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Upgrade", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Without premium, only the upgrade dialog shows and nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void advancedButtonOpensAdvancedStatsWithPremium() {
        AppUtils.settings.setPurchased(true);
        UsageActivity a = start(UsageActivity.class);
        a.findViewById(R.id.usage_advanced).performClick();
        assertEquals(AdvancedStatActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening advanced stats sets SubSetupActivity.selectedGame to -1 and finishes the usage
        // screen.
        assertEquals(-1, SubSetupActivity.selectedGame);
        assertTrue(a.isFinishing());
    }

    @Test
    public void declinedUpgradePutsPeriodBackToAllTime() {
        AdvancedStatActivity a = start(AdvancedStatActivity.class);
        // Position 5 is the period selected on start, and a startDate of 0 (the epoch) goes with
        // it.
        assertEquals(5, selected(a));
        select(a, 2);
        // Without premium, picking position 2 asks first. Both declining and cancelling the dialog
        // return the spinner to 5.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(5, selected(a));
        select(a, 3);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals(5, selected(a));
        assertEquals(0, a.startDate.getTime());
    }

    @Test
    public void weekPeriodSetsSevenDayRangeOnViews() throws Exception {
        AppUtils.settings.setPurchased(true);
        AdvancedStatActivity a = start(AdvancedStatActivity.class);
        select(a, 2);
        // Position 2 spans seven days, from six days back through today. The end is the next
        // midnight, so the end is exclusive.
        assertEquals(AppUtils.dateAtHour(null, -6, 0), a.startDate);
        assertEquals(AppUtils.dateAtHour(null, 1, 0), a.endDate);
        ViewGroup views = (ViewGroup) a.findViewById(R.id.advan_stat_views);
        // Each of the five chart views gets the same period value as the spinner position.
        assertEquals(5, views.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(2, period(views.getChildAt(i)));
        }
    }

    @Test
    public void customRangeAsksAgainForEarlierEndAndAcceptsLaterEnd() throws Exception {
        AppUtils.settings.setPurchased(true);
        AdvancedStatActivity a = start(AdvancedStatActivity.class);
        select(a, 4);
        // Months are zero-based as in DatePicker, so 0 is January. An end day before the start day
        // opens a new dialog and leaves startDate unset.
        AlertDialog first = pickRange(2026, 0, 10, 5);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals(0, a.startDate.getTime());
        pickRange(2026, 0, 10, 12);
        // For January 10 to 12, the stored end is January 13, the day after the picked end.
        assertEquals(AppUtils.buildDate(2026, 0, 10), a.startDate);
        assertEquals(AppUtils.buildDate(2026, 0, 13), a.endDate);
        assertEquals(4, period(((ViewGroup) a.findViewById(R.id.advan_stat_views)).getChildAt(0)));
    }

    private static AlertDialog pickRange(int year, int month, int startDay, int endDay) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_range_start)).updateDate(year, month, startDay);
        ((DatePicker) dialog.findViewById(R.id.date_range_end)).updateDate(year, month, endDay);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Lays out the first chart at 700 × 220 and draws it. For each of n equal slots, it scans the
     * column a third of a slot in for any pixel in the bar colour. With n = 7 the slots are 100 px
     * wide and column 100i + 33 is sampled; with n = 91 the last slot's sampled column is 692 + 2
     * = 694.
     */
    private static boolean[] timeBars(AdvancedStatActivity a, int n) {
        View chart = ((ViewGroup) a.findViewById(R.id.advan_stat_views)).getChildAt(0);
        int w = 700, h = 220;
        chart.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int colour = a.getResources().getColor(R.color.advan_stat_bar);
        boolean[] bars = new boolean[n];
        for (int i = 0; i < n; i++) {
            for (int y = 0; y < h; y++) {
                bars[i] |= bitmap.getPixel(i * w / n + w / (3 * n), y) == colour;
            }
        }
        return bars;
    }

    @Test
    public void timeChartDrawsBarsOnDaysWithSessions() {
        AppUtils.settings.setPurchased(true);
        SubSetupActivity.selectedGame = -1;
        record(5, 0, 600);
        record(2, 1, 300);
        AdvancedStatActivity a = start(AdvancedStatActivity.class);
        select(a, 2);
        // Slot 0 is six days ago, so sessions five and two days back light slots 1 and 4.
        assertArrayEquals(new boolean[] {false, true, false, false, true, false, false}, timeBars(a, 7));
    }

    private static void pickDates(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_range_start)).updateDate(startYear, startMonth, startDay);
        ((DatePicker) dialog.findViewById(R.id.date_range_end)).updateDate(endYear, endMonth, endDay);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void customRangeOfMoreThan180DaysEndsWithItsLastDay() {
        AppUtils.settings.setPurchased(true);
        SubSetupActivity.selectedGame = -1;
        // One session at noon on June 30, 2026.
        AppUtils.database.recordSession(0, AppUtils.dateAtHour(AppUtils.buildDate(2026, 5, 30), 0, 12), 600, 1, 400, 5, 0);
        AdvancedStatActivity a = start(AdvancedStatActivity.class);
        select(a, 4);
        // January 1 to June 30, 2026 is 181 days, read here as 91 slots. The session lies on the
        // last day and lights the last slot.
        pickDates(2026, 0, 1, 2026, 5, 30);
        assertTrue(timeBars(a, 91)[90]);
        // Choosing another period and then 4 again reopens the range dialog, because selecting the
        // position already chosen does not call the spinner's listener.
        select(a, 2);
        select(a, 4);
        // December 31 to June 29 is also 181 days but ends before the session, so the last slot
        // stays empty.
        pickDates(2025, 11, 31, 2026, 5, 29);
        assertFalse(timeBars(a, 91)[90]);
    }
}
