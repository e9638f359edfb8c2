package com.beltabex.games.snake;

import com.beltabex.util.AppUtils;

/**
 * Snake's score, eaten food count and elapsed time.
 */
public class Progress {
	private int score, foodCount;
	private float elapsed;
	private boolean bonus;
	private long bonusTime;

	public Progress() {
		reset();
	}

	public void reset() {
		// bonus and bonusTime are left as they were by a reset.
		score = 0;
		foodCount = 0;
		elapsed = 0.0f;
	}

	public int getScore() {
		return score;
	}

	/**
	 * Every call rewrites bonus. It becomes true, with a fresh bonusTime and a vibration, only
	 * when crossedThreshold accepts the old and new score; otherwise it becomes false.
	 */
	public void setScore(int score) {
		// Flag the change when the new score crosses a threshold
		if (AppUtils.crossedThreshold(this.score, score)) {
			bonus = true;
			bonusTime = System.currentTimeMillis();

			// Vibrate the device
			AppUtils.vibrate();
		} else {
			bonus = false;
		}
		this.score = score;
	}

	public int getFoodCount() {
		return foodCount;
	}

	public void setFoodCount(int foodCount) {
		this.foodCount = foodCount;
	}

	public float getElapsed() {
		return elapsed;
	}

	public void setElapsed(float elapsed) {
		this.elapsed = elapsed;
	}

	public boolean isBonus() {
		return bonus;
	}

	public void setBonus(boolean bonus) {
		this.bonus = bonus;
	}

	public long getBonusTime() {
		return bonusTime;
	}
}
