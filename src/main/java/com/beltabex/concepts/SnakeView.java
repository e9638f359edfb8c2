/*
 * Draws the shared Snake model on every frame: a gray grid outline, every snake segment and the
 * food, each as an inset square cell. The cell size is chosen so the whole grid fits in the view.
 */
package com.beltabex.concepts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltabex.games.snake.Point;
import com.beltabex.games.snake.Snake;
import com.beltabex.util.AppUtils;

/**
 * Draws AppUtils.snakeGame on its grid of AppUtils.snakeColumns columns (x) by 20 rows (y): the
 * snake in colour 1 and the food in colour 2.
 */
public class SnakeView extends View {

    private final Paint paint = new Paint();

    public SnakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking the smaller of the two per-cell sizes keeps the cells square and the grid inside
        // the view: 720 by 1000 with 18 columns gives min(40, 50) = 40.
        float cell = Math.min(getWidth() / (float) AppUtils.snakeColumns, getHeight() / 20.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, AppUtils.snakeColumns * cell, 20 * cell, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AppUtils.settings.getColor1());
        Snake snake = AppUtils.snakeGame.getSnake();
        for (int i = 0; i < snake.getLength(); i++) {
            drawCell(canvas, snake.getSegment(i), cell);
        }
        paint.setColor(AppUtils.settings.getColor2());
        drawCell(canvas, AppUtils.snakeGame.getFood(), cell);
    }

    private void drawCell(Canvas canvas, Point point, float cell) {
        // The one-pixel inset on each side leaves a gap between neighbouring cells.
        canvas.drawRect(point.getX() * cell + 1, point.getY() * cell + 1, (point.getX() + 1) * cell - 1, (point.getY() + 1) * cell - 1, paint);
    }
}
