/*
 * Draws one statistics panel for the selected game over a date range: a title with a cumulated
 * total, then either a bar chart of per-hour or per-day sums or, in diagram mode, a pie of played
 * time split across three games. The styled attribute statType is read at construction and mapped
 * to statMode by comparing it with localized strings. setRange then supplies the period and the
 * dates and requests a redraw. onDraw queries AppUtils.database on every draw, fills the values
 * arrays, scales the bars to the largest value and draws a border last; it reads startDate and
 * endDate without null checks, so it relies on setRange having run.
 */
package com.beltabex.concepts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beltabex.R;
import com.beltabex.SubSetupActivity;
import com.beltabex.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no data of its own besides the cached size and the bar arrays; every total is requeried
 * when the view is drawn.
 */
public class AdvancedStatView extends View {
    /**
     * Fill color of the chart area, drawn before any text or bars.
     */
    protected static final int backgroundColor = Color.parseColor("#F2F2F2");

    protected String statType;
    protected int statMode = 0; // 0 - undefined / 1 - time / 2 - diagram / 3 - points / 4 - speed / 5 - score
    protected int period = 0;
    private Date startDate;
    private Date endDate;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private Paint paint = new Paint();
    /**
     * Both arrays hold at most 180 bars, which is why the custom range groups days; they persist
     * across draws and only the first numBars entries are rewritten on each draw.
     */
    private int[] values = new int[180];
    private int[] secondaryValues = new int[180];

    public AdvancedStatView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AdvancedStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AdvancedStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public AdvancedStatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }

    /**
     * onDraw calls this only while viewWidth is still 0, so the first nonzero size it sees stays
     * cached.
     */
    private void updateSize() {
        // Get size of view
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    /**
     * A null set, from the code-only constructor, leaves statType null and statMode 0; otherwise
     * only the attributes actually set are visited, and the TypedArray is recycled after use.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.AdvancedStatView);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.AdvancedStatView_statType:
                    setType(ta.getString(attr));
                    break;
            }
        }
        ta.recycle();
    }

    /**
     * Matches are case-insensitive against localized strings, so the XML value must equal the text
     * in the current language; any unmatched text falls through to score mode 5.
     */
    private void setType(String s) {
        statType = s;
        if (statType.equalsIgnoreCase(AppUtils.getString(R.string.advan_stat_time))) {
            statMode = 1;
        } else if (statType.equalsIgnoreCase(AppUtils.getString(R.string.advan_stat_diagram))) {
            statMode = 2;
        } else if (statType.equalsIgnoreCase(AppUtils.getString(R.string.advan_stat_points))) {
            statMode = 3;
        } else if (statType.equalsIgnoreCase(AppUtils.getString(R.string.advan_stat_speed))) {
            statMode = 4;
        } else {
            statMode = 5;
        }
    }

    /**
     * postInvalidate only schedules a redraw, so the new period and dates take effect on the next
     * onDraw.
     */
    public void setRange(int rangeMode, Date sDate, Date eDate) {
        period = rangeMode;
        startDate = sDate;
        endDate = eDate;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int margins;
        int subtitleHeight;
        float barsMaxHeight;
        int numBars = 0; // Number of bars (hours/days)
        int dayStep = 0, hourStep = 0; // Days and hours covered by each bar
        int value_max, // Maximum value of the bars
                secondary_max; // Maximum value of the secondary bars
        int tmp; // Temporary storage
        float bleft, bright; // Temporary storage for border position of bars
        float barWidth = 0, barSpacing = 0; // Width and spacing of all bars

        if (viewWidth == 0) {
            updateSize();
        }
        // Diagram mode uses nearly the whole height, while the other modes keep the bottom
        // eleventh free for axis labels; for example, viewHeight 220 gives margins 200,
        // subtitleHeight 44 and barsMaxHeight 112.
        if (statMode == 2) {
            margins = viewHeight - 1;
        } else {
            margins = (viewHeight * 10) / 11;
        }
        subtitleHeight = viewHeight / 5;
        barsMaxHeight = margins - (subtitleHeight * 2);
        String s = "";

        // Fill background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, viewWidth - 1, margins - 1, paint);

        // Draw the text part
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.advanced_stat_font_title));
        canvas.drawText(statType, viewWidth / 20, viewHeight / 10, paint);
        // Modes 2 and 4 leave s empty, so an empty subtitle is drawn for them.
        if (statMode == 1) {
            tmp = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, startDate, endDate, "_playedtime");
            s = AppUtils.getString(R.string.advan_stat_cumulated) + ": " + AppUtils.formatPlayTime(tmp, true);
        } else if (statMode == 3) {
            tmp = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, startDate, endDate, "_wonpoint");
            // Only totals above 1 use the plural label, so 0 and 1 both take the singular.
            s = AppUtils.getString(R.string.advan_stat_cumulated) + ": " + String.valueOf(tmp) + " " + AppUtils.getString((tmp > 1) ? R.string.advan_stat_point_plural : R.string.advan_stat_point_single);
        } else if (statMode == 5) {
            tmp = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, startDate, endDate, "_score1");
            s = AppUtils.getString(R.string.advan_stat_cumulated) + ": " + String.valueOf(tmp);
            // Game 2 has a second score column, shown after a slash, such as "12 / 9".
            if (SubSetupActivity.selectedGame == 2) {
                tmp = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, startDate, endDate, "_score2");
                s = s + " / " + tmp;
            }
        }
        paint.setColor(Color.GRAY);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.advanced_stat_font_stat));
        canvas.drawText(s, viewWidth / 20, subtitleHeight, paint);

        // Prepare the bar chart
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM");
        if (statMode != 2) { // Only if not the GameMix mode
            paint.setColor(Color.BLACK);
            paint.setTextSize(getContext().getResources().getDimension(R.dimen.advanced_stat_font_title));
            // The cast binds before the division, so this is the bottom edge minus a third of the
            // text size, truncated to whole pixels.
            tmp = viewHeight - (int) paint.getTextSize() / 3;
            // Bars fill 11/12 of the width and the remaining twelfth is shared by the gaps; a
            // width of 480 gives 24 bars of about 18.33 px with 23 gaps of about 1.74 px.
            if (period == 0 || period == 1) { // Hourly mode
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("12" + AppUtils.getString(R.string.advan_stat_hour_simpleunit), viewWidth / 2, tmp, paint);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("0" + AppUtils.getString(R.string.advan_stat_hour_simpleunit), 0, tmp, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("0" + AppUtils.getString(R.string.advan_stat_hour_simpleunit), viewWidth - 1, tmp, paint);
                numBars = 24;
                hourStep = 1;
                barWidth = viewWidth * 11.0f / 12.0f / 24.0f;
                barSpacing = (viewWidth - (24 * barWidth)) / 23.0f;
            }
            else if (period == 2) { // Week mode
                paint.setTextAlign(Paint.Align.CENTER);
                // Each letter is centered at an odd fourteenth of the width, that is, at the
                // middle of one of seven equal columns.
                for (int day = 0; day < 7; day++) {
                    canvas.drawText(AppUtils.getWeekdayLetter(AppUtils.dateAtHour(startDate, day, 0)), viewWidth * (day * 2 + 1) / 14, tmp, paint);
                }
                numBars = 7;
                dayStep = 1;
                barWidth = viewWidth * 11.0f / 12.0f / 7.0f;
                barSpacing = (viewWidth - (7 * barWidth)) / 6.0f;
            }
            else if (period == 3) { // Month mode
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(dateFormat.format(startDate), 0, tmp, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                // The middle and right labels come from dateAtHour with a null base date and day
                // offsets of -15 and 0, not from startDate or endDate.
                canvas.drawText(dateFormat.format(AppUtils.dateAtHour(null, -15, 0)), viewWidth / 2, tmp, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(dateFormat.format(AppUtils.dateAtHour(null, 0, 0)), viewWidth - 1, tmp, paint);
                numBars = 31;
                dayStep = 1;
                barWidth = viewWidth * 11.0f / 12.0f / 31.0f;
                barSpacing = (viewWidth - (31 * barWidth)) / 30.0f;
            }
            else if (period == 4) { // Custom range mode
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(dateFormat.format(startDate), 0, tmp, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                // The right label is the day before endDate, so endDate is treated as the end of
                // the range and not as its last day.
                canvas.drawText(dateFormat.format(AppUtils.dateAtHour(endDate, -1, 0)), viewWidth - 1, tmp, paint);
                int t = AppUtils.daysBetween(startDate, endDate);
                // A single day gets one full-width bar with no spacing, which also keeps the
                // spacing formula below from dividing by t - 1 = 0.
                if (t == 1) {
                    numBars = 1;
                    dayStep = 1;
                    barWidth = viewWidth;
                    barSpacing = 0.0f;
                } else {
                    int group;
                    if (t > 180) {
                        // Group several days per bar so that the values fit in the array
                        group = (t + 180 - 1) / 180;
                        t = (t + group - 1) / group;
                    } else {
                        group = 1;
                    }
                    numBars = t;
                    dayStep = group;
                    barWidth = viewWidth * 11.0f / 12.0f / (float) t;
                    barSpacing = (float) ((viewWidth - (t * barWidth)) / (t - 1));
                }
            }

            // Get the relevant values depending on the mode (storing them in the values array)
            value_max = 0;
            secondary_max = 0;
            for (int value = 0; value < numBars; value++) {
                // Each bar covers one step after startDate, counted in days or in hours; only one
                // of dayStep and hourStep is nonzero, so hourly bar 5 spans hours 5 to 6 from
                // startDate.
                Date date_one = AppUtils.dateAtHour(startDate, value * dayStep, value * hourStep);
                Date date_two = AppUtils.dateAtHour(startDate, (value + 1) * dayStep, (value + 1) * hourStep);
                // A last group of days may reach past the range, so it ends with the range.
                if (date_two.after(endDate)) {
                    date_two = endDate;
                }
                // Mode 2 never reaches this loop; in mode 0 values keeps whatever the earlier
                // draws left in it.
                switch(statMode) {
                    case 1: { // Time
                        values[value] = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, date_one, date_two, "_playedtime");
                        break;
                    }
                    case 3: { // Points
                        values[value] = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, date_one, date_two, "_wonpoint");
                        break;
                    }
                    case 4: { // Speed
                        values[value] = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, date_one, date_two, "_speed");
                        // Speed sums are converted by toDisplayScale before the maximum is taken,
                        // so the bars and the scale label use the converted numbers.
                        values[value] = AppUtils.toDisplayScale(values[value]);
                        break;
                    }
                    case 5: { // Score
                        values[value] = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, date_one, date_two, "_score1");
                        if (SubSetupActivity.selectedGame == 2) {
                            secondaryValues[value] = AppUtils.database.sumColumn(SubSetupActivity.selectedGame, date_one, date_two, "_score2");
                            secondary_max = Math.max(secondary_max, secondaryValues[value]);
                        }
                        break;
                    }
                }
                value_max = Math.max(value_max, values[value]);
            }

            // Draw the bars themselves
            if (value_max > 0 || secondary_max > 0) {
                value_max = Math.max(value_max, secondary_max);
                for (int value = 0; value < numBars; value++) {
                    if (values[value] > 0 || secondaryValues[value] > 0) {
                        bleft = value * (barWidth + barSpacing);
                        // Heights are proportional to the maximum; a value of 30 with max 60 and
                        // barsMaxHeight 112 gives a bar 56 px tall.
                        float nbSize = values[value] * barsMaxHeight / value_max;
                        // For game 2 scores, each slot holds two half-width bars: the primary one
                        // at the slot start and the red one half a pitch later, so half a gap
                        // separates them.
                        if (statMode == 5 && SubSetupActivity.selectedGame == 2) {
                            drawBar(canvas, bleft, margins, barWidth / 2, nbSize, getResources().getColor(R.color.advan_stat_bar));
                            bright = (value + 0.5f) * (barWidth + barSpacing);
                            drawBar(canvas, bright, margins, barWidth / 2, secondaryValues[value] * barsMaxHeight / value_max, Color.RED);
                        } else {
                            drawBar(canvas, bleft, margins, barWidth, nbSize, getResources().getColor(R.color.advan_stat_bar));
                        }
                    }
                }
            }

            // The label shows 110% of the merged maximum, in integer arithmetic (60 becomes 66),
            // matching the scale line drawn 11/10 of barsMaxHeight above the baseline.
            if (value_max > 0) {
                // Draw the numbers
                value_max = value_max * 11 / 10;
                if (statMode == 1) {
                    s = AppUtils.formatPlayTime(value_max, false);
                } else if (statMode == 3) {
                    s = String.valueOf(value_max) + " " + AppUtils.getString((value_max > 1) ? R.string.advan_stat_point_plural : R.string.advan_stat_point_single);
                } else if (statMode == 5) {
                    s = String.valueOf(value_max);
                } else if (statMode == 4) {
                    // Speed values are labelled as a percentage.
                    s = String.format("%d %%", value_max);
                }
                paint.setColor(getResources().getColor(R.color.advan_stat_scale));
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setTextSize(getContext().getResources().getDimension(R.dimen.advanced_stat_font_stat));
                // The label is right-aligned at 19/20 of the width, halfway between the subtitle
                // line and the tallest bar area.
                canvas.drawText(s, viewWidth * 19 / 20, 3 * subtitleHeight / 2, paint);

                // Scale line
                bleft = 11.0f * barsMaxHeight / 10.0f;
                // The stroke style set here stays on the paint until the border at the end changes
                // it again.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(0, margins - bleft, viewWidth - 1, margins - bleft, paint);
            }
        }
        else {
            // Games 0, 1 and 2 are queried by fixed ids; totalTime is a float so the angles below
            // keep their fractions.
            int tetrisTime = AppUtils.database.sumColumn(0, startDate, endDate, "_playedtime");
            int snakeTime = AppUtils.database.sumColumn(1, startDate, endDate, "_playedtime");
            float totalTime = AppUtils.database.sumColumn(2, startDate, endDate, "_playedtime") + (tetrisTime + snakeTime);
            paint.setTextAlign(Paint.Align.CENTER);
            if (totalTime > 0) {
                // Special case for diagrams
                bright = tetrisTime * 360 / totalTime; // Tetris. Compute fraction of the 360 degrees
                bleft = snakeTime * 360 / totalTime; // Snake. Compute fraction of the 360 degrees
                float pongAngle = 360.0f - bright - bleft; // Pong. Compute fraction of the 360 degrees
                // The disk's diameter is 4/5 of margins, and the disk is placed 4/5 of the way
                // across the free width and 3/4 down the free height; the labels are centered in
                // the space left of it at oval.left / 2.
                barWidth = margins * 4.0f / 5.0f; // Diameter of the disk
                RectF oval = new RectF((viewWidth - barWidth) * 4.0f / 5.0f, (margins - barWidth) * 3.0f / 4.0f, (viewWidth - barWidth) * 4.0f / 5.0f + barWidth, barWidth + (margins - barWidth) * 3.0f / 4.0f);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.advan_stat_tetris));
                canvas.drawArc(oval, 0, bright, true, paint);
                canvas.drawText(AppUtils.getString(R.string.app_tetris), oval.left / 2.0f, subtitleHeight * 2, paint);
                canvas.drawText(String.format("%d%%", (int) (bright * 100.0f / 360.0f)), oval.left / 2.0f, subtitleHeight * 2.5f, paint);
                paint.setColor(getResources().getColor(R.color.advan_stat_snake));
                canvas.drawArc(oval, bright, bleft, true, paint);
                canvas.drawText(AppUtils.getString(R.string.app_snake), oval.left / 2.0f, subtitleHeight * 3, paint);
                canvas.drawText(String.format("%d%%", (int) (bleft * 100.0f / 360.0f)), oval.left / 2.0f, subtitleHeight * 3.5f, paint);
                paint.setColor(getResources().getColor(R.color.advan_stat_pong));
                canvas.drawArc(oval, bright + bleft, pongAngle, true, paint);
                canvas.drawText(AppUtils.getString(R.string.app_pong), oval.left / 2.0f, subtitleHeight * 4, paint);
                // The last percentage is the remainder after the two truncated ones, so the three
                // printed figures always add to 100; 108 and 180 degrees give 30% and 50%, leaving
                // 20%.
                canvas.drawText(String.format("%d%%", 100 - (int) (bright * 100.0f / 360.0f) - (int) (bleft * 100.0f / 360.0f)), oval.left / 2.0f, subtitleHeight * 4.5f, paint);
            }
            else {
                // With no played time in any of the three games, a centered message replaces the
                // disk.
                paint.setColor(getResources().getColor(R.color.advan_stat_scale));
                paint.setTextSize(getResources().getDimension(R.dimen.setup_title_dp));
                canvas.drawText(AppUtils.getString(R.string.advan_stat_nodata), viewWidth / 2, viewHeight / 2, paint);
            }
        }

        // The border is drawn last so it lies on top of the bars and the disk, over the same
        // rectangle as the background.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(97, 97, 97));
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.advanced_stat_borderwidth));
        canvas.drawRect(0, 0, viewWidth - 1, margins - 1, paint);
    }

    /**
     * Bars grow upward from the baseline yPos; the fill style and color are left set on the shared
     * paint for whatever is drawn next.
     */
    private void drawBar(Canvas canvas, float xPos, float yPos, float barWidth, float barHeight, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(xPos, yPos - barHeight, xPos + barWidth, yPos, paint);
    }
}
