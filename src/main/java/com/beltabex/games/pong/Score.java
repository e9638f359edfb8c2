/*
 * Pong score, hit and miss counters and elapsed time; the constructor calls reset so a new Score
 * starts at zero, and PongGame raises the values through the setters.
 */
package com.beltabex.games.pong;

/**
 * A pong score with hits, misses and elapsed time.
 */
public class Score {
	private int score, hits, misses;
	/**
	 * PongGame adds 0.01 to this per update and divides it by 60 to count minutes played.
	 */
	private float time;

	public Score() {
		reset();
	}

	public void reset() {
		score = 0;
		hits = 0;
		misses = 0;
		time = 0.0f;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getMisses() {
		return misses;
	}

	public void setMisses(int misses) {
		this.misses = misses;
	}
}
