/*
 * Keeps the round's score, cleared lines and play time in seconds, and flags a bonus when a score
 * change crosses a threshold from AppUtils.
 */
package com.beltabex.game;

import com.beltabex.util.AppUtils;

public class Score {

    private int score;
    private float playTime;
    private boolean bonus;
    private int lines;
    private long bonusTime;

    public Score() {
        reset();
    }

    /**
     * Leaves bonusTime as it is.
     */
    public void reset() {
        score = 0;
        lines = 0;
        playTime = 0;
        bonus = false;
    }

    public int getScore() {
        return score;
    }

    /**
     * The bonus flag lasts only until the next call. Crossing a threshold sets it, records the
     * time and vibrates, and any other change clears it.
     */
    public void setScore(int score) {
        if (AppUtils.crossedThreshold(this.score, score)) {
            this.bonus = true;
            this.bonusTime = System.currentTimeMillis();
            AppUtils.vibrate();
        } else {
            this.bonus = false;
        }
        this.score = score;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public float getPlayTime() {
        return playTime;
    }

    public void setPlayTime(float playTime) {
        this.playTime = playTime;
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
