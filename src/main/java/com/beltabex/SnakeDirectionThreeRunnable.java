/*
 * Queues turn 3 on AppUtils.snakeGame and requests a redraw of the snake view, but only while the
 * activity's gameRunning flag is set.
 */
package com.beltabex;

import com.beltabex.util.AppUtils;

class SnakeDirectionThreeRunnable implements Runnable
{
	final SnakeDirectionThreeClickListener owner;

	SnakeDirectionThreeRunnable(SnakeDirectionThreeClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.activity.gameRunning)
		{
			AppUtils.snakeGame.queueTurn(3);
			owner.activity.snakeView.postInvalidate();
		}
	}
}
