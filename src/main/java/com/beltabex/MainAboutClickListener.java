/*
 * Opens a dialog titled with the app name; its message joins the version label and the package's
 * versionName.
 */
package com.beltabex;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Shows the app's name and version.
 */
class MainAboutClickListener implements View.OnClickListener
{
	final MainActivity activity;

	MainAboutClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// If the package lookup throws, the version stays empty and only the label is shown.
		String version = "";
		try
		{
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
		.setMessage(activity.getString(R.string.about_version) + " " + version)
		.setPositiveButton(R.string.msg_btn_ok, null).show();
	}
}
