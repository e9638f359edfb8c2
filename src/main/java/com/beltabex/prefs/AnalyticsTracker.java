/*
 * Sends screen and event hits to Google Tag Manager through its data layer, using a static context
 * that setContext must supply before any other call. While the enabled flag is false, trackScreen
 * does not push anything; it loads the container and hands a ScreenLoadCallback that, on success,
 * stores the holder, sets the flag and calls trackScreen again. trackEvent and dispatchPending
 * push or flush whatever the flag holds.
 */
package com.beltabex.prefs;

import android.content.Context;

import com.beltabex.R;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

public class AnalyticsTracker {

	/**
	 * Shared by every TagManager call in this class; it stays null until setContext runs.
	 */
	private static Context context = null;
	/**
	 * Set to true only by ScreenLoadCallback after a successful container load.
	 */
	private static boolean enabled = false;
	
	public static void setContext(Context context) {
		AnalyticsTracker.context = context;
	}
	
	public static void setEnabled(boolean enabled) {
		AnalyticsTracker.enabled = enabled;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
	
	public static void trackScreen(String screenName) {
		if(isEnabled()) {
			TagManager tm = TagManager.getInstance(context);
			DataLayer dataLayer = tm.getDataLayer();
			dataLayer.pushEvent("openScreen", DataLayer.mapOf(
					"screenName", screenName));
			// Sends queued hits now instead of waiting for the next scheduled dispatch.
			tm.dispatch();
		}
		else {
			// Load the container first; the callback enables tracking and retries this screen
			TagManager tagManager = TagManager.getInstance(context);
			tagManager.setVerboseLoggingEnabled(true);
			// Prefers a saved or downloaded container and falls back to the bundled binary
			// resource.
			PendingResult<ContainerHolder> pending =
					tagManager.loadContainerPreferNonDefault(context.getString(R.string.gtmContainer), R.raw.gtm_binary_container);
			ResultCallback<ContainerHolder> callback = new ScreenLoadCallback(screenName);
			// If loading takes over two seconds, the callback receives a timed-out, non-success
			// result, so tracking stays off and the next trackScreen tries again.
			pending.setResultCallback(callback, 2, TimeUnit.SECONDS);
		}
	}
	
	public static void trackEvent(String eventName) {
		TagManager tm = TagManager.getInstance(context);
		DataLayer dataLayer = tm.getDataLayer();

		dataLayer.pushEvent("event", DataLayer.mapOf("eventName", eventName));	
		tm.dispatch();
	}
	
	public static void dispatchPending() {
		TagManager tagManager = TagManager.getInstance(context);
		tagManager.dispatch();
	}
	
	/**
	 * Registered on the holder so each refreshed container reaches applyContainer.
	 */
	static class ContainerRefreshListener implements ContainerHolder.ContainerAvailableListener {
		@Override
		public void onContainerAvailable(ContainerHolder container, String failureReason) {
			ContainerRefreshListener.applyContainer(container.getContainer());
		}

		public static void applyContainer(Container container) {
		}
	}
	
	/**
	 * Keeps a static reference to the most recently loaded holder.
	 */
	static class ContainerHolderStore {
		private static ContainerHolder holder = null;

		public static void setHolder(ContainerHolder holder) {
		    ContainerHolderStore.holder = holder;
		}
	}
}
