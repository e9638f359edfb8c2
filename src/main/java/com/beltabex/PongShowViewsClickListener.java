/*
 * Dialog button handler that makes four PongActivity views visible: the action bar background, the
 * game background and both setup tooltips.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;

class PongShowViewsClickListener implements DialogInterface.OnClickListener
{
	final PongActivity activity;

	PongShowViewsClickListener(PongActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.actionBarBg.setVisibility(View.VISIBLE);
		activity.gameBg.setVisibility(View.VISIBLE);
		activity.setupTooltip.setVisibility(View.VISIBLE);
		activity.pongTooltipSetup.setVisibility(View.VISIBLE);
	}
}
