/*
 * Click handler that runs a SnakeDirectionZeroRunnable through runOnUiThread, which runs it at
 * once because clicks arrive on the UI thread.
 */
package com.beltabex;

import android.view.View;

class SnakeDirectionZeroClickListener implements View.OnClickListener
{
	final SnakeActivity activity;

	SnakeDirectionZeroClickListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.runOnUiThread(new SnakeDirectionZeroRunnable(this));
	}
}
