/*
 * Queues turn 1 on AppUtils.snakeGame and requests a redraw of the snake view, but only while the
 * activity's gameRunning flag is set.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class SnakeDirectionOneRunnable implements Runnable
{
	final SnakeDirectionOneClickListener owner;

	SnakeDirectionOneRunnable(SnakeDirectionOneClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.activity.gameRunning)
		{
			AppUtils.snakeGame.queueTurn(1);
			owner.activity.snakeView.postInvalidate();
		}
	}
}
