/*
 * Closes the speed dialog on any check change of a radio button, which hands control to
 * SpeedDialogDismissListener to read and apply the choice.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.widget.CompoundButton;

class SpeedRadioCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final SubSetupItemClickListener outer;
	final AlertDialog dialog;

	SpeedRadioCheckedListener(SubSetupItemClickListener outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		dialog.dismiss();
	}
}
