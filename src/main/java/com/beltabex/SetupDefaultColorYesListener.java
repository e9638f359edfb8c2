/*
 * Positive-button handler for the default-colour dialog: resets the colours through
 * AppUtils.resetColors, then shows a short toast on the setup activity's application context.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.widget.Toast;

import com.beltabex.util.AppUtils;

class SetupDefaultColorYesListener implements DialogInterface.OnClickListener
{
	final SetupItemClickListener outer;

	SetupDefaultColorYesListener(SetupItemClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.resetColors();
		Toast.makeText(outer.activity.getApplicationContext(), R.string.msg_setup_defaultcolor, Toast.LENGTH_SHORT)
		.show();
	}
}
