/*
 * Negative-button handler for the default-colour dialog; it does nothing, so the dialog closes
 * with the colours unchanged.
 */
package com.beltabex;

import android.content.DialogInterface;

class SetupDefaultColorNoListener implements DialogInterface.OnClickListener
{
	final SetupItemClickListener outer;

	SetupDefaultColorNoListener(SetupItemClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{}
}
