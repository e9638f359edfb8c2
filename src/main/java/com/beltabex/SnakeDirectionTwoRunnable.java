/*
 * Queues turn 2 on AppUtils.snakeGame and requests a redraw of the snake view, but only while the
 * activity's gameRunning flag is set.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class SnakeDirectionTwoRunnable implements Runnable
{
	final SnakeDirectionTwoClickListener owner;

	SnakeDirectionTwoRunnable(SnakeDirectionTwoClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.activity.gameRunning)
		{
			AppUtils.snakeGame.queueTurn(2);
			owner.activity.snakeView.postInvalidate();
		}
	}
}
