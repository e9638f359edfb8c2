package com.beltabex.games.pong;

import com.beltabex.R;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Random;

/**
 * Pong model: ball, paddles and score.
 */
public class PongGame {
	// Actors
	private Ball ball;
	private Paddle devicePaddle, playerPaddle;
	private Score scoreboard;

	// View Metrics: dimensions and screen scale
	private int width, height, size;

	// Model state
	private int state;
	private boolean ballMovingDown;
	private int speed, hitCount;
	private Random random;

	/**
	 * Create a new blank instance.
	 */
	public PongGame() {
		ball = new Ball();
		devicePaddle = new Paddle();
		playerPaddle = new Paddle();
		scoreboard = new Score();
		random = new Random();
		ballMovingDown = true;

		// Starts in state -1. setBounds must run before setState(1), which places the paddles from
		// width and height.
		setState(-1);
	}

	/**
	 * Set the actor bounds.
	 */
	public void setBounds(int w, int h, int size) {
		this.width = w;
		this.height = h;
		this.size = size;
	}

	public Score getScoreboard() {
		return scoreboard;
	}

	public Ball getBall() {
		return ball;
	}

	public Paddle getDevicePaddle() {
		return devicePaddle;
	}

	public Paddle getPlayerPaddle() {
		return playerPaddle;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Entering state 1 from any state but 2 restarts the round. Coming from 2 it resumes with
		// speed, hit count, paddles and ball kept.
		if (state == 1 && this.state != 2) {
			speed = AppUtils.settings.getGameSpeed(2);
			hitCount = 0;
			devicePaddle.place(width, height, size, true);
			playerPaddle.place(width, height, size, false);
			serveBall(ballMovingDown);
		}
		this.state = state;
	}

	/**
	 * Speed setting of the game.
	 */
	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * Place the ball in the center of the screen, aimed at one side.
	 */
	public void serveBall(boolean downward) {
		// Place the ball in the center
		ball.setX((width - size) / 2);
		ball.setY((height - size) / 2);

		// Select a random angle to hit
		double angle = -Math.PI / 4 + random.nextFloat() * Math.PI / 2;
		// The random angle lies in [-PI/4, PI/4); adding PI aims it the other way.
		if (!downward) {
			angle += Math.PI;
		}

		// Set angle
		ball.setAngle(angle);
	}

	/**
	 * Check if ball is out of bounds, and for misses.
	 * 
	 * @return 0 while the ball is in play, 1 if it left on the left, -1 if it left on the right.
	 */
	private int checkBounds() {
		int loss;
		// Past the left edge counts a miss, adds 10 points and serves downward next. Past the
		// right edge counts a hit and serves upward.
		if (ball.getX() + size < 0) {
			scoreboard.setMisses(scoreboard.getMisses() + 1);
			ballMovingDown = true;
			loss = 1;
			scoreboard.setScore(scoreboard.getScore() + 10);
		} else if (ball.getX() > width) {
			scoreboard.setHits(scoreboard.getHits() + 1);
			ballMovingDown = false;
			loss = -1;
		} else {
			loss = 0;
		}

		return loss;
	}

	/**
	 * Move the ball one step, bouncing off walls and paddles.
	 */
	private void moveBall() {
		// Compute candidate position and angle
		double v = computeSpeed();
		int x = (int) (ball.getX() + v * Math.cos(ball.getAngle()));
		int y = (int) (ball.getY() + v * Math.sin(ball.getAngle()));
		double angle = ball.getAngle();

		// Local coordinates
		int bx = x + size;
		int by = y + size;
		int dLeft = devicePaddle.getX();
		int dRight = dLeft + 5 * size;
		int dTop = devicePaddle.getY();
		int dBottom = dTop + size;
		int pLeft = playerPaddle.getX();
		int pRight = pLeft + 5 * size;
		int pTop = playerPaddle.getY();
		int pBottom = pTop + size;

		// Test for bounces on walls
		if (y < 0) {
			// by is recomputed so the paddle tests below see the clamped position.
			y = 0;
			by = y + size;
			angle = -angle;
		}
		if (by > height) {
			y = height - size;
			angle = -angle;
		}

		// Test for bounces on paddles
		if (bx > pTop && x < pTop && y > pLeft - size && y < pRight) {
			// Reached when the ball's x span straddles pTop and y lies in the paddle span, widened
			// by one ball size on the low side. With a 100-wide paddle and size 20 the divisor is
			// 120, so y = pLeft + 40 gives 60/120 and an angle of PI.
			x = pTop - size;

			// Compute the angle the ball bounces off, center is straight back,
			// extremes between approx 108 - 252 degrees
			angle = 7 * Math.PI / 5 - 4 * Math.PI / 5 * (y - pLeft + size) / (pRight - pLeft + size);

			if (AppUtils.settings.isGameAutoInc(2)) {
				hitCount += 1;
				if (hitCount == 10) {
					speed -= speed / 50;
					hitCount = 0;
				}
			}

			// The device paddle test below compares against this edge
			bx = pTop;
		}
		// Same test against dBottom. The fraction runs 0 to 1 across the span, giving -2PI/5 to
		// 2PI/5, with 0 at the centre.
		if (x < dBottom && bx > dBottom && y > dLeft - size && y < dRight) {
			x = dBottom;
			bx = x + size;

			// Compute the angle the ball bounces off, center is straight back,
			// extremes between approx -72 - 72 degrees
			angle = -2 * Math.PI / 5 + 4 * Math.PI / 5 * (y - dLeft + size) / (dRight - dLeft + size);
		}

		// Apply the new position and angle
		ball.setX(x);
		ball.setY(y);
		ball.setAngle(angle);
	}

	/**
	 * Move the computer-controlled paddle.
	 */
	private void moveAiPaddle() {
		double v = computeSpeed();
		int paddleLeft = devicePaddle.getX();
		int pc = devicePaddle.getX() + 5 * size / 2;
		int bc = ball.getY() + size / 2;

		// Only move on about half of the steps
		double error = random.nextDouble() * 100;

		int limit = 50;
		// Roughly half of the steps move the paddle, by one ball step toward the ball, clamped to
		// [0, height - 5 * size].
		if (error < limit) {
			int x;
			// Move closer to position
			if (pc > bc) {
				x = (int) Math.max(paddleLeft - v, 0.0f);
			} else {
				x = (int) Math.min(paddleLeft + v, height - 5 * size);
			}
			devicePaddle.setX(x);
		}
	}
	
	/**
	 * Move the player's paddle so it is centered on the given position.
	 * 
	 * @param hx Position to center the paddle on.
	 */
	public void movePlayer(int hx) {
		int max = height - 5 * size;
		// Keeps the paddle on screen. Height 500, size 20 and hx 30 give 30 - 50 = -20, clamped to
		// 0.
		int x = Math.min(Math.max(0, hx - (5 * size) / 2), max);
		playerPaddle.setX(x);
	}

	/**
	 * Compute the step used for moving the ball around.
	 */
	private double computeSpeed() {
		// Cubic curve in the speed setting
		double v = width / 300.0;
		double d = AppUtils.toDisplayScale(speed) - 10;
		// The cubic term equals 2v at d = 90, since 90^3 = 729000. Width 600 gives a step of 2 at
		// d = 0 and 6 at d = 90.
		v += 2 * v * Math.pow(d, 3) / (27 * 27 * 1000);
		return v;
	}

	/**
	 * Update metrics and actors for a new iteration.
	 * 
	 * @return True if actors have moved.
	 */
	public boolean update() {
		boolean moved = false;

		if (state == 1) {
			// Track each whole minute played
			int t1 = (int) (scoreboard.getTime() + (float) getSpeed() / 1000);
			int t2 = (int) scoreboard.getTime();
			int m = t1 / 60;
			// Fires when the time plus speed/1000 crosses a whole minute. Time 59.5 with speed 600
			// gives t1 = 60, t2 = 59, m = 1.
			if (t2 / 60 != m) {
				String blocks = m + AppUtils.getString(R.string.gtm_min_play_blocks),
						minutes = m + AppUtils.getString(R.string.gtm_min_play);
				AnalyticsTracker.trackEvent(blocks);
				AnalyticsTracker.trackEvent(minutes);
			}

			// Update time
			scoreboard.setTime(scoreboard.getTime() + 0.01f);

			// Check bounds
			if (checkBounds() == 0) {
				// Ball moves next
				moveBall();

				// Paddles move last
				moveAiPaddle();

				moved = true;
			}
		}

		// False when not in state 1, or when checkBounds found the ball out, in which case nothing
		// moved.
		return moved;
	}

}
