package com.beltabex.games.snake;

import com.beltabex.R;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Random;

/**
 * Snake model: holds a snake and food.
 */
public class SnakeGame {
	// Game variables
	private Snake snake;
	private Point food;
	private Progress progress;

	// Configuration, step is in miliseconds
	private int state, frameMs, combo, pendingTurn;

	// Support objects
	private Random random;

	/**
	 * Initialize the game engine in a blank state.
	 */
	public SnakeGame() {
		// Setup objects
		snake = new Snake();
		food = new Point();
		progress = new Progress();
		random = new Random();

		// Starts in state -1; the snake and food are set up only on entering state 1.
		setState(-1);
	}

	/**
	 * Put the game in the idle state.
	 */
	public void reset() {
		setState(0);
	}

	public Progress getProgress() {
		return progress;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Entering 1 from any state but 2 starts a new round; from 2 it resumes with timing, score
		// and snake kept. A pendingTurn of -1 means no queued turn.
		if (state == 1 && this.state != 2) {
			frameMs = AppUtils.settings.getGameSpeed(1);
			combo = 0;
			progress.reset();
			snake.reset();
			placeFood();
			pendingTurn = -1;
		}
		this.state = state;
	}

	/**
	 * Return the step size that the game moves on.
	 * 
	 * @return Number of milliseconds between steps.
	 */
	public int getFrameMs() {
		return frameMs;
	}

	public void setFrameMs(int frameMs) {
		this.frameMs = frameMs;
	}

	public Snake getSnake() {
		return snake;
	}

	public Point getFood() {
		return food;
	}

	public void placeFood() {
		// Pick random spots until one is free
		int x, y;
		// Retries random cells on the snakeColumns by 20 grid until isFree accepts one; the loop
		// has no other exit.
		do {
			x = Math.abs(random.nextInt()) % AppUtils.snakeColumns;
			y = Math.abs(random.nextInt()) % 20;
			food.setX(x);
			food.setY(y);
		} while (!snake.isFree(food));
	}

	/**
	 * Conceptual update logic of the snake (hiss).
	 * 
	 * @return True if game will continue moving, false for game over.
	 */
	public boolean update() {
		boolean running = false;

		if (state == 1) {
			// Track each whole minute played
			int t1 = (int) (progress.getElapsed() + (float) getFrameMs() / 1000);
			int t2 = (int) progress.getElapsed();
			int m = t1 / 60;
			// elapsed advances by exactly frameMs/1000 below, so this fires on the step that
			// crosses a minute. 59.9 s at 200 ms gives t1 = 60 and t2 = 59.
			if (t2 / 60 != m) {
				String blocks = m + AppUtils.getString(R.string.gtm_min_play_snake),
						minutes = m + AppUtils.getString(R.string.gtm_min_play);
				AnalyticsTracker.trackEvent(blocks);
				AnalyticsTracker.trackEvent(minutes);
			}

			// Update elapsed time
			progress.setElapsed(progress.getElapsed() + (float) getFrameMs() / 1000);

			// Execute queued turn
			if (pendingTurn != -1) {
				// Applied before the collision test, so a queued turn decides this step's wall
				// check.
				snake.turn(pendingTurn);
				pendingTurn = -1;
			}

			// If snake is still alive
			if (!snake.willCollide()) {
				// Move the snake
				snake.advance();

				// If they ate some food
				if (snake.isHeadAt(food)) {
					// Count the food eaten
					progress.setFoodCount(progress.getFoodCount() + 1);

					// Increase snake speed
					if (AppUtils.settings.isGameAutoInc(1)) {
						combo += 1;
						if (combo == 5) {
							// Integer step: 200 ms becomes 196. Below 50 ms, frameMs/50 is 0 and
							// the speed stops rising.
							frameMs -= frameMs / 50;
							combo = 0;
						}
					}

					// Increase score
					progress.setScore(progress.getScore() + 10);

					// Try to grow
					if (snake.grow()) {
						placeFood();
					} else { // Game over !
						// Reached when grow hits its cap. No new food is placed and update returns
						// false, as on a collision.
						return false;
					}
				}
				running = true;
			}
		}

		return running;
	}

	/**
	 * Accept 90 degree turns for the snake, disallow reverse turns.
	 * 
	 * @param direction 0 or 1 for horizontal, 2 or 3 for vertical; other values are queued as given.
	 */
	public void queueTurn(int direction) {
		// Same-axis requests, reversals included, are dropped. The check uses the current
		// direction, so a later valid request replaces an earlier one still pending.
		if (direction == 0 || direction == 1) {
			// Must be turning perpendicular to current direction
			if (snake.getDirection().getX() == 0) {
				pendingTurn = direction;
			}
		} else if (direction == 3 || direction == 2) {
			// Must be turning perpendicular to current direction
			if (snake.getDirection().getY() == 0) {
				pendingTurn = direction;
			}
		} else {
			pendingTurn = direction;
		}
	}

}
