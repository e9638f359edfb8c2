package com.beltabex.games.snake;

import com.beltabex.util.AppUtils;

import java.util.ArrayList;

/**
 * A 4 or more segmented snake with a direction and functionality.
 */
public class Snake {

	// Metrics
	private ArrayList<Point> segments;
	private Point direction;

	public Snake() {
		segments = new ArrayList<Point>();
		direction = new Point();
	}

	public void reset() {
		// The snake heads in +y and the body built below lies along that axis, so the first step
		// cannot reverse into it.
		turn(2);
		segments.clear();

		// Place the tail
		Point head = new Point(AppUtils.snakeColumns * 2 / 3, 5);
		// For example, snakeColumns 30 puts the tail at (20, 5).
		segments.add(head);

		// Each further segment goes in front and becomes the new head
		for (int i = 1; i < 4; i++) {
			head = new Point(head.getX(), head.getY() + 1);
			// Inserting at the front leaves the head at y 8 and the tail last at y 5.
			segments.add(0, head);
		}
	}

	/**
	 * Direction method.
	 * 
	 * @return Coordinate describing direction.
	 */
	public Point getDirection() {
		return direction;
	}

	/**
	 * 0 is +x, 1 is -x, 2 is +y and 3 is -y; any other value leaves the direction unchanged.
	 */
	public void turn(int direction) {
		if (direction == 0) {
			this.direction.setLocation(1, 0);
		} else if (direction == 1) {
			this.direction.setLocation(-1, 0);
		} else if (direction == 2) {
			this.direction.setLocation(0, 1);
		} else if (direction == 3) {
			this.direction.setLocation(0, -1);
		}
	}

	/**
	 * Make the snake's tail grow by one segment.
	 * 
	 * @return True if the snake can continue to grow.
	 */
	public boolean grow() {
		// Copy the tail node and add it to the end
		Point tail = segments.get(segments.size() - 1);
		// The copy shares the tail's cell. The next advance drops one copy, leaving the snake one
		// segment longer.
		Point copy = new Point(tail.getX(), tail.getY());
		segments.add(copy);

		// Decide if snake can grow more
		int limit = (int) (AppUtils.snakeColumns * 20 * 0.8f);
		// The cap is 80% of the snakeColumns by 20 grid; snakeColumns 30 gives 480, and reaching
		// it returns false.
		return segments.size() < limit;
	}

	/**
	 * Method to determine if the head of the snake is at same position as the parameters.
	 * used for logic of whether the head has eaten the food.
	 * 
	 * @param point Point to check.
	 * @return True if the head is on the point.
	 */
	public boolean isHeadAt(Point point) {
		return segments.get(0).isAt(point);
	}

	/**
	 * Check if point is free from the body of the snake. Helper method for setting new food location
	 * at a free spot on the board.
	 */
	public boolean isFree(Point point) {
		boolean free;

		Point head = segments.get(0);
		// Rejects cells on the head's line of travel within 4 cells either way, so food is not
		// placed just ahead of or behind the head.
		if (head.getX() == point.getX() && direction.getX() == 0 && Math.abs(head.getY() - point.getY()) <= 4) {
			free = false;
		} else if (head.getY() == point.getY() && direction.getY() == 0 && Math.abs(head.getX() - point.getX()) <= 4) {
			free = false;
		} else {
			free = true;
			int i = segments.size() - 1;
			while (i >= 0) {
				if (point.isAt(segments.get(i))) {
					free = false;
					break;
				}
				i -= 1;
			}
		}
		return free;
	}

	/**
	 * Method to check if any point of the snake collides with anything else (ie. wall, tail)
	 * 
	 * @return True if the head will collide with another point.
	 */
	public boolean willCollide() {
		boolean willCollide;

		Point head = segments.get(0);
		// Walls: x runs 0 to snakeColumns - 1 and y runs 0 to 19. A collision is the head on an
		// edge while pointing outward.
		if (head.getX() == 0 && direction.getX() == -1) {
			willCollide = true;
		} else if (head.getX() == AppUtils.snakeColumns - 1 && direction.getX() == 1) {
			willCollide = true;
		} else if (head.getY() == 0 && direction.getY() == -1) {
			willCollide = true;
		} else if (head.getY() == 19 && direction.getY() == 1) {
			willCollide = true;
		} else {
			willCollide = false;
			int i = segments.size() - 1;
			// Stops before index 0, the head itself. This checks the current head cell, before
			// advance moves it.
			while (i > 0) {
				if (head.isAt(segments.get(i))) {
					willCollide = true;
					break;
				}
				i -= 1;
			}
		}
		return willCollide;
	}

	/**
	 * Size method.
	 * 
	 * @return Length of the snake.
	 */
	public int getLength() {
		return segments.size();
	}

	/**
	 * 
	 * @param nodeNumber  ID of the node
	 * @return Node, null if nodeNumber is invalid.
	 */
	public Point getSegment(int nodeNumber) {
		return (nodeNumber >= 0 && nodeNumber < getLength()) ? segments.get(nodeNumber) : null;
	}

	/**
	 * Insert a new head node in the direction of travel and remove the tail.
	 */
	public void advance() {
		Point head = segments.get(0);
		Point h = new Point(head.getX() + direction.getX(), head.getY() + direction.getY());
		segments.add(0, h);
		// The length stays the same; only grow adds a segment.
		segments.remove(segments.size() - 1);
	}

}
