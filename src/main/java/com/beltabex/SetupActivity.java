/*
 * Settings menu. It fills a ListView through SetupAdapter with six SetupItem rows, ids 0 to 5,
 * whose titles and content come from string resources. Row taps go to SetupItemClickListener,
 * built with this activity. Back and the Up arrow both start MainActivity and finish this screen.
 */
package com.beltabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.beltabex.util.AppUtils;
import com.beltabex.prefs.AnalyticsTracker;
import com.beltabex.concepts.SetupAdapter;
import com.beltabex.concepts.SetupItem;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends Activity
{
    
	private ListView setupList;
	private SetupAdapter adapter;
	/**
	 * The same list object handed to SetupAdapter. Rows are appended after setAdapter, still
	 * within onCreate, with no notify call afterwards.
	 */
	private List<SetupItem> items = new ArrayList<SetupItem>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	AnalyticsTracker.trackScreen(getString(R.string.gtm_general_set_up));
        super.onCreate(savedInstanceState);
        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_setup);
        setupList = (ListView) findViewById(R.id.setup_list);
        
        adapter = new SetupAdapter(this, items, false);
        setupList.setAdapter(adapter);
        
        // Ids follow list order 0 to 5. The third and sixth rows (ids 2 and 5) pass null instead
        // of content text.
        SetupItem setupItem1 = new SetupItem(0, AppUtils.getString(R.string.setup_item1), AppUtils.getString(R.string.setup_content1), false);
        items.add(setupItem1);
        SetupItem setupItem2 = new SetupItem(1, AppUtils.getString(R.string.setup_item2), AppUtils.getString(R.string.setup_content2), false);
        items.add(setupItem2);
        SetupItem setupItem3 = new SetupItem(2, AppUtils.getString(R.string.setup_item3), null, false);
        items.add(setupItem3);
        SetupItem setupItem4 = new SetupItem(3, AppUtils.getString(R.string.setup_item4), AppUtils.getString(R.string.setup_content4), false);
        items.add(setupItem4);
        SetupItem setupItem5 = new SetupItem(4, AppUtils.getString(R.string.setup_item5), AppUtils.getString(R.string.setup_content5), false);
        items.add(setupItem5);
        SetupItem setupItem6 = new SetupItem(5, AppUtils.getString(R.string.setup_item6), null, false);
         items.add(setupItem6);
        
        setupList.setOnItemClickListener(new SetupItemClickListener(this));
    }

	/**
	 * Starts a new MainActivity and then finishes this screen.
	 */
	private void returnToMain()
	{
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed, so it always leads to the main menu.
			returnToMain();
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
	    return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        // android.R.id.home is the Up arrow enabled in onCreate.
	        case android.R.id.home:
	        	returnToMain();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

}
