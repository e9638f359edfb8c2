/*
 * Pong ball position plus a heading angle; the overridden accessors read and write these x and y
 * fields, not the ones inside Point.
 */
package com.beltabex.games.pong;

import com.beltabex.games.snake.Point;

/**
 * A ball that moves at an angle.
 */
public class Ball extends Point {
	int x, y;
	/**
	 * Radians; PongGame moves the ball by the speed times the cosine and sine of this.
	 */
	double angle;
	
	@Override
	public int getX() {
		return x;
	}
	
	@Override
	public void setX(int x) {
		this.x = x;
	}
	
	@Override
	public int getY() {
		return y;
	}
	
	@Override
	public void setY(int y) {
		this.y = y;
	}
	
	public void setAngle(double angle){
		this.angle = angle;
	}
	
	public double getAngle() {
		return angle;
	}
}
