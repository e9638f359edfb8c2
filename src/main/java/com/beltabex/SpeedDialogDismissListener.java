/*
 * Runs when the speed dialog closes. It reads the checked radio button's label, parses it into a
 * speed, and stores and saves that speed for SubSetupActivity.selectedGame. It then applies the
 * speed to that game and shows the label in the setup row.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltabex.concepts.SetupAdapter;
import com.beltabex.concepts.SetupItem;
import com.beltabex.util.AppUtils;

class SpeedDialogDismissListener implements DialogInterface.OnDismissListener
{
	final SubSetupItemClickListener outer;
	final View view;
	final RadioGroup group;
	final SetupItem item;
	final AdapterView parent;

	SpeedDialogDismissListener(SubSetupItemClickListener outer, View view,
	RadioGroup group, SetupItem item, AdapterView parent)
	{
		this.outer = outer;
		this.view = view;
		this.group = group;
		this.item = item;
		this.parent = parent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// A checked button is needed here; SubSetupItemClickListener checks one before showing the
		// dialog, and parseSpeedLabel turns this label text back into the number.
		String selected = (String)((RadioButton)view.findViewById(group.getCheckedRadioButtonId())).getText();
		int speed = AppUtils.parseSpeedLabel(selected);
		AppUtils.settings.setGameSpeed(SubSetupActivity.selectedGame, speed);
		AppUtils.settings.save(outer.activity);

		// Game 0 updates game, 1 snakeGame and 2 pongGame; any other id only updates settings.
		if (SubSetupActivity.selectedGame == 0)
		{
			AppUtils.game.setDropInterval(speed);
		}
		else if (SubSetupActivity.selectedGame == 1)
		{
			AppUtils.snakeGame.setFrameMs(speed);
		}
		else if (SubSetupActivity.selectedGame == 2)
		{
			AppUtils.pongGame.setSpeed(speed);
		}

		// The row gets the label, not the number, and notifyDataSetChanged redraws the list.
		item.setValue(selected);
		((SetupAdapter)parent.getAdapter()).notifyDataSetChanged();
	}
}
