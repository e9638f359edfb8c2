/*
 * Dialog button handler that makes four SnakeActivity views visible: the action bar background,
 * the action background and both setup tooltips.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;

class SnakeShowViewsClickListener implements DialogInterface.OnClickListener
{
	final SnakeActivity activity;

	SnakeShowViewsClickListener(SnakeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.actionBarBg.setVisibility(View.VISIBLE);
		activity.actionBg.setVisibility(View.VISIBLE);
		activity.setupTooltip.setVisibility(View.VISIBLE);
		activity.snakeTooltipSetup.setVisibility(View.VISIBLE);
	}
}
