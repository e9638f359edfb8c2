/*
 * Draws the shared Pong model on every frame and sets up its size. onSizeChanged derives the tile
 * size, passes width, height and tile to the model and sets the model to state 1. onDraw draws the
 * paddles and ball from the model's coordinates, reading the colours from settings each time.
 */
package com.beltabex.concepts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltabex.games.pong.Ball;
import com.beltabex.games.pong.Paddle;
import com.beltabex.games.pong.PongGame;
import com.beltabex.util.AppUtils;

/**
 * Draws AppUtils.pongGame: the paddles in colour 1 and the ball in colour 2. The model runs its
 * ball's x across the width; a paddle's x runs along the height and its y across the width, the
 * device's paddle on the left edge and the player's on the right.
 */
public class PongView extends View {

    public int mode;
    private final Paint paint = new Paint();
    private int tile = 1;

    public PongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The model needs its bounds before a round starts; a paddle is five tiles long.
        tile = Math.max(1, Math.min(w, h) / 25);
        AppUtils.pongGame.setBounds(w, h, tile);
        AppUtils.pongGame.setState(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PongGame game = AppUtils.pongGame;
        paint.setColor(AppUtils.settings.getColor1());
        drawPaddle(canvas, game.getDevicePaddle());
        drawPaddle(canvas, game.getPlayerPaddle());
        paint.setColor(AppUtils.settings.getColor2());
        Ball ball = game.getBall();
        canvas.drawRect(ball.getX(), ball.getY(), ball.getX() + tile, ball.getY() + tile, paint);
    }

    private void drawPaddle(Canvas canvas, Paddle paddle) {
        // The paddle's y becomes the left edge and its x the top, which gives a rectangle one tile
        // wide and five tiles tall.
        canvas.drawRect(paddle.getY(), paddle.getX(), paddle.getY() + tile, paddle.getX() + 5 * tile, paint);
    }
}
