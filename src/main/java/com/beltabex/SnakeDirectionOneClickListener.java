/*
 * Click handler that runs a SnakeDirectionOneRunnable through runOnUiThread, which runs it at once
 * because clicks arrive on the UI thread.
 */
package com.beltabex;

import android.view.View;

class SnakeDirectionOneClickListener implements View.OnClickListener
{
	final SnakeActivity activity;

	SnakeDirectionOneClickListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.runOnUiThread(new SnakeDirectionOneRunnable(this));
	}
}
