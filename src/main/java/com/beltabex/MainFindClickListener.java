/*
 * Opens a dialog with the find title and text from resources and a single OK button that only
 * closes it.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.view.View;

/**
 * Tells where to find the two-colour glasses that the games need.
 */
class MainFindClickListener implements View.OnClickListener
{
	final MainActivity activity;

	MainFindClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(activity).setTitle(R.string.find_title).setMessage(R.string.find_content)
		.setPositiveButton(R.string.msg_btn_ok, null).show();
	}
}
