/*
 * Runnable that calls SplashActivity.openNextScreen when it runs.
 */
package com.beltabex;

class SplashStartRunnable implements Runnable
{
	final SplashActivity activity;

	SplashStartRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.openNextScreen();
	}
}
