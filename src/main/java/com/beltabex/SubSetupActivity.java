/*
 * Options screen for one game, chosen through the static selectedGame field. It records an
 * analytics screen for indexes 0, 1 and 2, then fills a SetupAdapter list with two items: a speed
 * label and an auto-increase toggle read from settings for that game. Taps go to
 * SubSetupItemClickListener, and Back or the up button simply finish.
 */
package com.beltabex;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.beltabex.concepts.SetupAdapter;
import com.beltabex.concepts.SetupItem;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SubSetupActivity extends Activity {
	/**
	 * Static, so callers set it before starting this activity and it persists across instances.
	 * UsageActivity sets it to -1.
	 */
	public static int selectedGame = 0;

	private ListView setupList;
	private SetupAdapter setupAdapter;
	private List<SetupItem> setupItems = new ArrayList<SetupItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No default case: any other index, such as -1, records no screen.
		switch(selectedGame) {
		case 0:
			AnalyticsTracker.trackScreen(getString(R.string.gtm_blocks_options));
			break;
		case 1:
			AnalyticsTracker.trackScreen(getString(R.string.gtm_snake_options));
			break;
		case 2:
			AnalyticsTracker.trackScreen(getString(R.string.gtm_pong_options));
			break;
		}
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_setup);

		setupList = (ListView) findViewById(R.id.setup_list);
		setupAdapter = new SetupAdapter(this, setupItems, true);
		setupList.setAdapter(setupAdapter);
		setupList.setOnItemClickListener(new SubSetupItemClickListener(this));

		// Item ids 0 and 1 distinguish the speed entry from the auto-increase entry, whose checked
		// state comes from isGameAutoInc.
		SetupItem item1 = new SetupItem(0, AppUtils.getString(R.string.subsetup_item1),
				AppUtils.formatSpeedLabel(AppUtils.settings.getGameSpeed(selectedGame)), false);
		setupItems.add(item1);

		SetupItem item2 = new SetupItem(1, AppUtils.getString(R.string.subsetup_item2),
				AppUtils.getString(R.string.subsetup_content2), AppUtils.settings.isGameAutoInc(selectedGame));
		setupItems.add(item2);
	}

	private void closeSetup() {
		finish(); // closes setup activity
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) // goes back to game
		{
			closeSetup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			closeSetup();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
