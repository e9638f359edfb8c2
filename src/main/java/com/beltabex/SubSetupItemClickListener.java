/*
 * Item click handler for the per-game setup list, keyed on SubSetupActivity.selectedGame. Row 0
 * opens a radio-button speed dialog preselected from the stored speed. SpeedRadioCheckedListener
 * closes that dialog on a choice, and SpeedDialogDismissListener applies it. Row 1 flips the row's
 * checkbox and saves it with setGameAutoInc; other rows do nothing.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltabex.concepts.SetupAdapter;
import com.beltabex.concepts.SetupItem;
import com.beltabex.util.AppUtils;

class SubSetupItemClickListener implements AdapterView.OnItemClickListener
{
	final SubSetupActivity activity;

	SubSetupItemClickListener(SubSetupActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
		{
			// choose the game speed
			SetupItem setup = (SetupItem)parent.getAdapter().getItem(position);
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.dlg_speed_choose,
			(ViewGroup)activity.findViewById(R.id.dlg_speed_choose));
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
			dlgBuilder.setView(dialogView);
			int speed = AppUtils.settings.getGameSpeed(SubSetupActivity.selectedGame);
			// Speeds map to radio rows in steps of 50 down from 650: 650 gives index 0, 550 gives
			// 2 and 400 gives 5, so the stored speed must land on an existing row.
			int index = (650 - speed) / 50;
			RadioGroup rg = (RadioGroup)dialogView.findViewById(R.id.speedRadioGroup);
			rg.check(rg.getChildAt(index).getId());
			final AlertDialog dlg = dlgBuilder.create();
			dlg.setOnDismissListener(new SpeedDialogDismissListener(this, dialogView, rg, setup, parent));
			dlg.show();
			int width = (int)activity.getResources().getDimension(R.dimen.speed_choose_dlg_width);
			int height = (int)activity.getResources().getDimension(R.dimen.speed_choose_dlg_height);
			dlg.getWindow().setLayout(width, height);
			// Listeners are attached only after rg.check, so the preselection does not fire one
			// and dismiss the dialog at once.
			for (int r = 0; r < rg.getChildCount(); r++)
			{
				RadioButton rb = ((RadioButton)rg.getChildAt(r));
				rb.setOnCheckedChangeListener(new SpeedRadioCheckedListener(this, dlg));
			}
		}
		else if (position == 1)
		{
			// toggle the per-game option and save it
			SetupItem setup = (SetupItem)parent.getAdapter().getItem(position);
			// The adapter is refreshed before the save, so the row shows the flipped state
			// straight away.
			setup.setChecked(!setup.isChecked());
			((SetupAdapter)parent.getAdapter()).notifyDataSetChanged();
			AppUtils.settings.setGameAutoInc(SubSetupActivity.selectedGame, setup.isChecked());
			AppUtils.settings.save(activity);
		}
	}
}
