/*
 * Draws a horizontal gradient and turns touch positions into colours with colorAt, which follows
 * the same stops as the drawn gradient. The brightness flag is read from XML once, in the
 * constructor. A panel moves its hue mark to each touched colour, while a brightness bar keeps its
 * colour and only reports. setColor redraws the view, so the owner keeps the two views in step.
 */
package com.beltabex.concepts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltabex.R;

/**
 * A colour picker strip. As a panel it shows every hue from left to right, with a mark at the
 * hue of its colour; as a brightness bar (attribute brightness) it runs from white through its
 * colour to black. A touch reports the colour under the finger to the listener.
 */
public class GradientView extends View {

    public interface GradientColorListener {
        void onColorChanged(GradientView view, int color);
    }

    /**
     * Seven evenly spaced stops with red at both ends, so each of the six segments spans 60
     * degrees of hue, matching colorAt's fraction * 360.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint paint = new Paint();
    private final boolean brightness;
    private int color = Color.RED;
    private GradientColorListener listener;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        brightness = ta.getBoolean(R.styleable.GradientView_brightness, false);
        ta.recycle();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setColorListener(GradientColorListener listener) {
        this.listener = listener;
    }

    /** The colour shown at a fraction of the width, 0 at the left edge and 1 at the right. */
    private int colorAt(float fraction) {
        // Touches left of the view or past its right edge are clamped to the nearest edge.
        fraction = Math.max(0.0f, Math.min(1.0f, fraction));
        if (!brightness) {
            return Color.HSVToColor(new float[] {fraction * 360.0f, 1.0f, 1.0f});
        }
        // The first half of the bar blends from white to the colour, the second half from the
        // colour to black. With red, 0.25 gives t 0.5 and so (255, 127, 127), and 0.75 gives (127,
        // 0, 0).
        if (fraction < 0.5f) {
            return blend(Color.WHITE, color, fraction * 2);
        }
        return blend(color, Color.BLACK, fraction * 2 - 1);
    }

    private static int blend(int from, int to, float t) {
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] colors = brightness ? new int[] {Color.WHITE, color, Color.BLACK} : HUES;
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        if (!brightness) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // The mark sits at the hue's share of the width: green, hue 120, lands a third of the
            // way across. The mark is four pixels wide.
            float x = hsv[0] / 360.0f * getWidth();
            paint.setColor(Color.BLACK);
            canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Math.max avoids dividing by a zero width before layout.
        int picked = colorAt(event.getX() / Math.max(1, getWidth()));
        if (!brightness) {
            setColor(picked);
        }
        if (listener != null) {
            listener.onColorChanged(this, picked);
        }
        // Returning true for every event keeps move events coming, so a drag reports colours
        // continuously.
        return true;
    }
}
