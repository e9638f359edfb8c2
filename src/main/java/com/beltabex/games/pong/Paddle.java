/*
 * Paddle position; place lays it out five tiles long, at the top or bottom edge.
 */
package com.beltabex.games.pong;

public class Paddle {
	private int x, y;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void place(int screenW, int screenH, int tileSize, boolean atTop) {
		// Centres the paddle across screenH: screenH 400 and tileSize 20 give 150.
		x = (screenH - tileSize * 5) / 2;
		// The top paddle sits at 0; the other sits one tile before screenW.
		y = (atTop) ? 0 : screenW - tileSize;
	}

}
