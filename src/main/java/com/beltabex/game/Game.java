/*
 * Runs one falling-block round. tick moves the current piece down a row per drop interval, and
 * when it cannot move, spawnPiece locks it into the board, clears full rows and promotes the
 * preview piece. Ticks, moves, turns and drops act only in state 1, and setting state 1 resets the
 * round unless the previous state was 2. Score, play time and the drop interval are shared with
 * clearFullLines, which can speed play up as lines are cleared.
 */
package com.beltabex.game;

import com.beltabex.R;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.Random;

public class Game {

    private int dropInterval;
    private int levelProgress;
    private int state;
    private Piece currentPiece;
    private Piece nextPiece;
    private Board board;
    private Random random;
    public Score score;

    public Game() {
        this.board = new Board();
        this.currentPiece = new Piece();
        this.nextPiece = new Piece();
        this.score = new Score();
        this.random = new Random();
        this.setState(-1);
    }

    public void stop() {
        this.setState(0);
    }

    public Score getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    /**
     * Speed, progress, score and pieces are reset before the board, so board.clear also wipes any
     * piece that spawnPiece locked when the state was already 1.
     */
    public void setState(int v) {
        if (v == 1 && state != 2) {
            dropInterval = AppUtils.settings.getGameSpeed(0);
            levelProgress = 0;
            score.reset();
            spawnPiece();
            board.clear();
        }
        state = v;
    }

    public int getDropInterval() {
        return dropInterval;
    }

    public void setDropInterval(int interval) {
        dropInterval = interval;
    }

    public int getCell(int row, int col) {
        return board.getCell(row, col);
    }

    public Piece getCurrentPiece() {
        return currentPiece;
    }

    public Piece getNextPiece() {
        return nextPiece;
    }

    /**
     * Adds one drop interval, in seconds, to play time and reports each new whole minute. For
     * example, 59.8 s plus a 500 ms interval gives 60.3 s, so minute 1 is reported. Returns true
     * if the piece fell or a new one spawned. Returns false when not in state 1, or when a blocked
     * piece is still above row -1, as a fresh spawn at row -2 is.
     */
    public boolean tick() {
        if (state == 1) {
            int currentPlayTime = (int) score.getPlayTime();
            int progressPlayTime = (int) (score.getPlayTime() + (float) getDropInterval() / 1000);
            int oldMins = currentPlayTime / 60;
            int newMins = progressPlayTime / 60;
            
            // Notify analytics for every full minute of play
            if (oldMins != newMins) {
                String eventBlockName = String.valueOf(newMins) + AppUtils.getString(R.string.gtm_min_play_blocks);
                String eventName = String.valueOf(newMins) + AppUtils.getString(R.string.gtm_min_play);
                AnalyticsTracker.trackEvent(eventBlockName);
                AnalyticsTracker.trackEvent(eventName);
            }
            
            score.setPlayTime(score.getPlayTime() + (float) getDropInterval() / 1000);
            
            if (movePiece(1, 0)) {
                return true;
            }
            if (currentPiece.getRow() < -1) {
                return false;
            }
            spawnPiece();
            return true;
        }
        return false;
    }

    /**
     * Each full row adds a line and 10 points. With auto-increase on, every fifth line cuts the
     * interval by a fiftieth, so 500 ms becomes 490 ms. Decrementing i rechecks the same index,
     * since clearRow moved the row above into it.
     */
    public void clearFullLines() {
        for (int i = 0; i < Board.BOARD_HEIGHT; i++) {
            if (board.isRowFull(i)) {
                score.setLines(score.getLines() + 1);
                if (AppUtils.settings.isGameAutoInc(0)) {
                    levelProgress++;
                    if (levelProgress == 5) {
                        dropInterval = dropInterval - dropInterval / 50;
                        levelProgress = 0;
                    }
                }
                score.setScore(score.getScore() + 10);
                board.clearRow(i);
                i--;
            }
        }
    }

    /**
     * A next piece of type -1 is first given a random type from 0 to 6, so the first call has a
     * piece to copy. Every call then draws a new preview at row -2, column 3.
     */
    public void spawnPiece() {
        if (currentPiece.isActive() && state == 1) {
            board.lock(currentPiece);
            clearFullLines();
        }
        if (nextPiece.getType() == -1) {
            nextPiece.setType(Math.abs(random.nextInt()) % 7);
            nextPiece.setPosition(-2, 3);
        }
        currentPiece.copyFrom(nextPiece);
        currentPiece.setActive(true);
        nextPiece.setType(Math.abs(random.nextInt()) % 7);
        nextPiece.setPosition(-2, 3);
    }

    /**
     * canMove tests a copy, so the current piece moves only if the target spot is free.
     */
    public boolean movePiece(int row, int col) {
        if (getState() == 1) {
            if (board.canMove(currentPiece, row, col)) {
                currentPiece.move(row, col);
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean rotatePiece() {
        if (getState() == 1) {
            if (board.canRotate(currentPiece)) {
                currentPiece.rotate();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Drops until blocked and adds 2 points. The piece stays current, so the next tick's failed
     * move is what locks it.
     */
    public boolean hardDrop() {
        if (getState() == 1) {
            while (movePiece(1, 0));
            score.setScore(score.getScore() + 2);
            return true;
        }
        return false;
    }
}
