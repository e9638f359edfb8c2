/*
 * Click handler that runs a SnakeDirectionThreeRunnable through runOnUiThread, which runs it at
 * once because clicks arrive on the UI thread.
 */
package com.beltabex;

import android.view.View;

class SnakeDirectionThreeClickListener implements View.OnClickListener
{
	final SnakeActivity activity;

	SnakeDirectionThreeClickListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.runOnUiThread(new SnakeDirectionThreeRunnable(this));
	}
}
