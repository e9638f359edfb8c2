/*
 * Queues turn 0 on AppUtils.snakeGame and requests a redraw of the snake view, but only while the
 * activity's gameRunning flag is set.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class SnakeDirectionZeroRunnable implements Runnable
{
	final SnakeDirectionZeroClickListener owner;

	SnakeDirectionZeroRunnable(SnakeDirectionZeroClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.activity.gameRunning)
		{
			AppUtils.snakeGame.queueTurn(0);
			owner.activity.snakeView.postInvalidate();
		}
	}
}
