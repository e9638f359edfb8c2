package com.beltabex.games.snake;

/**
 * An ordered pair of (x,y) coordinates.
 */
public class Point {
	private int y, x;

	public Point() {
		this.y = this.x = 0;
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(int x, int y) {
		// Goes through setX and setY, so subclasses that override them receive the values.
		setX(x);
		setY(y);
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Check if the Point matches the one at the parameter.
	 */
	public boolean isAt(Point point) {
		// Reads this point's own fields directly, not the overridable getters.
		return point.getX() == x && point.getY() == y;
	}

}
