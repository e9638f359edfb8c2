/*
 * Data holder for one GameStat row. StatsDao.readStat fills it from a cursor, and recordSession
 * updates it in memory when a new session merges into an existing hour bucket.
 */
package com.beltabex.prefs.stats;

import java.util.Date;

public class GameStatRecord {
	private int id;
	private int gameId;
	/**
	 * Serves as the weight when speeds of merged sessions are averaged.
	 */
	private int playedTime;
	private int wonPoint;
	private int speed;
	private int score1;
	private int score2;
	/**
	 * Rebuilt from the stored _datetime seconds multiplied by 1000.
	 */
	private Date date;
	private String ref;
	
	public GameStatRecord() {
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	
	public int getPlayedTime() {
		return playedTime;
	}
	
	public void setPlayedTime(int playedTime) {
		this.playedTime = playedTime;
	}
	
	public int getWonPoint() {
		return wonPoint;
	}
	
	public void setWonPoint(int wonPoint) {
		this.wonPoint = wonPoint;
	}
	
	public int getSpeed() {
		return speed;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getScore1() {
		return score1;
	}
	
	public void setScore1(int score1) {
		this.score1 = score1;
	}
	
	public int getScore2() {
		return score2;
	}
	
	public void setScore2(int score2) {
		this.score2 = score2;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void setRef(String ref) {
		this.ref = ref;
	}
}
