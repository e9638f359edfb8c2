/*
 * Copies the timer task's lastText into the activity's points text view whenever it runs.
 */
package com.beltabex;

class SnakeSetStatusTextRunnable implements Runnable
{
	final SnakeActivity.GameTimerTask owner;

	SnakeSetStatusTextRunnable(SnakeActivity.GameTimerTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.pointsText.setText(owner.lastText);
	}
}
