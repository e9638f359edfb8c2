/*
 * Dialog button handler that clears the first-run flag, saves settings through the start-click
 * listener's activity, then opens game selection and finishes that activity so Back does not
 * return to it.
 */
package com.beltabex;

import android.content.DialogInterface;
import android.content.Intent;

import com.beltabex.util.AppUtils;

class GameSelectRedirectListener implements DialogInterface.OnClickListener {
	final MainActivityStartClickListener outer;

	GameSelectRedirectListener(MainActivityStartClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.settings.setFirstRun(false);
		AppUtils.settings.save(outer.activity);
		Intent intent = new Intent(outer.activity, GameSelectActivity.class);
		outer.activity.startActivity(intent);
		outer.activity.finish();
	}
}
