/*
 * Item click handler for the setup list: the clicked position picks one of five actions, and any
 * other position does nothing. Positions 0 and 3 open another screen and finish SetupActivity.
 * Position 1 switches the eye colours at once. Positions 2 and 4 ask first through a yes/no dialog
 * whose listeners hold this object to reach the activity.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

class SetupItemClickListener implements AdapterView.OnItemClickListener
{
	final SetupActivity activity;

	SetupItemClickListener(SetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (position)
		{
			case 0:
				// calibrate
				{
					// Copies the current colours and calibration flag into calibrationSettings;
					// unlike ResetColorClickListener, the flag is copied rather than forced true.
					AppUtils.calibrationSettings.setColor1(AppUtils.settings.getColor1());
					AppUtils.calibrationSettings.setColor2(AppUtils.settings.getColor2());
					AppUtils.calibrationSettings.setFirstRun(AppUtils.settings.isFirstRun());
					Intent i = new Intent(activity, CalibrateColor1Activity.class);
					activity.startActivity(i);
					activity.finish();
				}
				break;
			case 1:
				// switch eye colors
				{
					AnalyticsTracker.trackEvent(activity.getString(R.string.gtm_eyes_switch));
					// Tracks the event before toggling the colours, then confirms the switch with
					// a short toast.
					AppUtils.toggleColors();
					Toast.makeText(activity.getApplicationContext(), R.string.msg_setup_switchcolors, Toast.LENGTH_SHORT)
					.show();
				}
				break;
			case 2:
				// return to default color setting
				{
					// The Yes listener resets the colours; the No listener does nothing, so
					// answering No leaves them as they were.
					AlertDialog dlg = new AlertDialog.Builder(activity).setMessage(R.string.msg_setup_confirm_defaultcolor)
					.setPositiveButton(R.string.msg_btn_yes, new SetupDefaultColorYesListener(this))
					.setNegativeButton(R.string.msg_btn_no, new SetupDefaultColorNoListener(this)).show();
					// Buttons are restyled after show(), since AlertDialog creates them only when
					// shown; both get the same colour and a 16 dip text size.
					Button btn = dlg.getButton(Dialog.BUTTON_NEGATIVE);
					btn.setTextColor(activity.getResources().getColor(R.color.dlg_button));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
					btn = dlg.getButton(Dialog.BUTTON_POSITIVE);
					btn.setTextColor(activity.getResources().getColor(R.color.dlg_button));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
				}
				break;
			case 3:
				// reminder settings
				{
					Intent i = new Intent(activity, ReminderActivity.class);
					activity.startActivity(i);
					activity.finish();
				}
				break;
			case 4:
				// reset the time counter
				{
					// Same dialog pattern as position 2; only Yes calls flushDatabase through
					// SetupTimeResetYesListener, so the time counter is reset only after
					// confirmation.
					AlertDialog dlg = new AlertDialog.Builder(activity).setMessage(R.string.msg_setup_confirm_timereset)
					.setPositiveButton(R.string.msg_btn_yes, new SetupTimeResetYesListener(this))
					.setNegativeButton(R.string.msg_btn_no, new SetupTimeResetNoListener(this)).show();
					Button btn = dlg.getButton(Dialog.BUTTON_NEGATIVE);
					btn.setTextColor(activity.getResources().getColor(R.color.dlg_button));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
					btn = dlg.getButton(Dialog.BUTTON_POSITIVE);
					btn.setTextColor(activity.getResources().getColor(R.color.dlg_button));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
				}
				break;
		}
	}
}
