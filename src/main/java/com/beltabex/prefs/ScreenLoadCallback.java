/*
 * Receives the outcome of the container load started by AnalyticsTracker.trackScreen, carrying the
 * screen name that triggered it. Only a successful load turns tracking on.
 */
package com.beltabex.prefs;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

final class ScreenLoadCallback implements ResultCallback<ContainerHolder> {
	final String screenName;
	ScreenLoadCallback(String screenName) {
		this.screenName = screenName;
	}
	
	@Override
	public void onResult(ContainerHolder containerHolder) {
		AnalyticsTracker.ContainerHolderStore.setHolder(containerHolder);
		Container container = containerHolder.getContainer();
		if (containerHolder.getStatus().isSuccess()) {
			AnalyticsTracker.ContainerHolderStore.setHolder(containerHolder);
			AnalyticsTracker.ContainerRefreshListener.applyContainer(container);
			containerHolder.setContainerAvailableListener(new AnalyticsTracker.ContainerRefreshListener());
			AnalyticsTracker.setEnabled(true);
			// The flag is now true, so this call pushes the screen event instead of loading the
			// container again.
			AnalyticsTracker.trackScreen(screenName);
		}
	}
}
