package com.beltabex.games.snake;

import com.beltabex.util.AppUtils;

/**
 * Snake's score, eaten food count and elapsed time.
 */
public class Progress {
	private int score, steps;
	private float elapsed;
	private boolean changed;
	private long changedAt;

	public Progress() {
		reset();
	}

	public void reset() {
		// changed and changedAt are left as they were by a reset.
		score = 0;
		steps = 0;
		elapsed = 0.0f;
	}

	public int getScore() {
		return score;
	}

	/**
	 * Every call rewrites changed. It becomes true, with a fresh changedAt and a vibration, only
	 * when crossedThreshold accepts the old and new score; otherwise it becomes false.
	 */
	public void setScore(int score) {
		// Flag the change when the new score crosses a threshold
		if (AppUtils.crossedThreshold(this.score, score)) {
			changed = true;
			changedAt = System.currentTimeMillis();

			// Vibrate the device
			AppUtils.vibrate();
		} else {
			changed = false;
		}
		this.score = score;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public float getElapsed() {
		return elapsed;
	}

	public void setElapsed(float elapsed) {
		this.elapsed = elapsed;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public long getChangedAt() {
		return changedAt;
	}
}
