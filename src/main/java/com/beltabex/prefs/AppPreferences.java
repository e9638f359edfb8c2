/*
 * Holds app-wide settings in memory and copies them to and from the private "BeltabexPreferences"
 * SharedPreferences file. The constructor sets the defaults. load overwrites a field only when its
 * key is stored, so a fresh object ends up with stored values or defaults. save writes every field
 * back. Per-mode settings live in three GameSlot entries keyed 0 to 2. They are flattened to keys
 * that end in the mode number, and accessors given any other mode ignore the write or return a
 * fixed fallback.
 */
package com.beltabex.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.beltabex.util.AppUtils;

/**
 * Holds application level settings
 *
 */
public class AppPreferences {

	/**
	 * Keys 0, 1 and 2 are created in the constructor, and the save and load loops assume all three
	 * exist.
	 */
	private SparseArray<GameSlot> gameSlots = new SparseArray<GameSlot>();
	
	private int color1;
	private int color2;
	private boolean purchased;
	private boolean firstRun;
	private boolean accepted;
	private boolean vibration;
	private boolean rateApp;
	private long lastSession;

	public AppPreferences() {
		color1 = AppUtils.pinkColor;
		color2 = AppUtils.cyanColor;
		purchased = false;
		firstRun = true;
		accepted = false;
		vibration = true;
		rateApp = false;
		lastSession = 0;
		
		gameSlots.put(0, new GameSlot());
		gameSlots.put(1, new GameSlot());
		gameSlots.put(2, new GameSlot());
	}
	
	public void save(Context context) {
		SharedPreferences settings = context.getSharedPreferences("BeltabexPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("Color1", color1);
		editor.putInt("Color2", color2);
		editor.putBoolean("ISPURCHASED", purchased);
		editor.putBoolean("ISFIRST", firstRun);
		editor.putBoolean("ISACCEPT", accepted);
		editor.putBoolean("ISVIBRATION", vibration);
		editor.putBoolean("ISRATEAPP", rateApp);
		editor.putLong("LASTSESSION", lastSession);
		
		// The bound 2 must match the slots created in the constructor; for example, mode 1's speed
		// is written under "GAME_SPEED_1".
		for(int gameMode = 0; gameMode <= 2; gameMode++) {
			GameSlot slot = gameSlots.get(gameMode);
			
			editor.putInt("GAME_SPEED_" + gameMode, slot.speed);
			editor.putBoolean("GAME_ISAUTOINC_" + gameMode, slot.autoIncrement);
			editor.putBoolean("GAME_ISFIRSTUSE_" + gameMode, slot.firstUse);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// it does not block the caller.
		editor.apply();
	}

	public void load(Context context) {
		//Retrieve the values
		final SharedPreferences prefs = context.getSharedPreferences("BeltabexPreferences", Context.MODE_PRIVATE);

		// The current field is passed as the default, so a key that was never saved keeps the
		// constructor's value.
		color1 = prefs.getInt("Color1", color1);
		color2 = prefs.getInt("Color2", color2);
		purchased = prefs.getBoolean("ISPURCHASED", purchased);
		firstRun = prefs.getBoolean("ISFIRST", firstRun);
		accepted = prefs.getBoolean("ISACCEPT", accepted);
		vibration = prefs.getBoolean("ISVIBRATION", vibration);
		rateApp = prefs.getBoolean("ISRATEAPP", rateApp);
		lastSession = prefs.getLong("LASTSESSION", lastSession);
		
		for(int gameMode = 0; gameMode <= 2; gameMode++) {
			GameSlot slot = gameSlots.get(gameMode);
			slot.speed = prefs.getInt("GAME_SPEED_" + gameMode, slot.speed);
			slot.autoIncrement = prefs.getBoolean("GAME_ISAUTOINC_" + gameMode, slot.autoIncrement);
			slot.firstUse = prefs.getBoolean("GAME_ISFIRSTUSE_" + gameMode, slot.firstUse);
			gameSlots.put(gameMode, slot);
		}
	}

	public int getColor1() {
		return color1;
	}

	public void setColor1(int color) {
		this.color1 = color;
	}

	public int getColor2() {
		return color2;
	}

	public void setColor2(int color) {
		this.color2 = color;
	}
	
	public boolean isPurchased() {
		return purchased;
	}
	
	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}
	
	public boolean isFirstRun() {
		return firstRun;
	}
	
	public void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun;
	}
	
	public boolean isAccepted() {
		return accepted;
	}
	
	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}
	
	public boolean isVibration() {
		return vibration;
	}
	
	public void setVibration(boolean vibration) {
		this.vibration = vibration;
	}
	
	public boolean isRateApp() {
		return rateApp;
	}
	
	public void setRateApp(boolean rateApp) {
		this.rateApp = rateApp;
	}
	
	public long getLastSession() {
		return lastSession;
	}
	
	public void setLastSession(long session) {
		this.lastSession = session;
	}
	
	/**
	 * A mode without a slot, such as 3, is silently ignored.
	 */
	public void setGameSpeed(int gameMode, int value) {
		GameSlot slot = gameSlots.get(gameMode);
		if(slot != null) {
			slot.speed = value;
			gameSlots.put(gameMode, slot);
		}
	}
	
	public int getGameSpeed(int gameMode) {
		GameSlot slot = gameSlots.get(gameMode);
		// Returns -1 for an unknown mode, which is distinct from the default speed of 450.
		return slot == null? -1: slot.speed;
	}
	
	public void setGameAutoInc(int gameMode, boolean value) {
		GameSlot slot = gameSlots.get(gameMode);
		if(slot != null) {
			slot.autoIncrement = value;
			gameSlots.put(gameMode, slot);
		}
	}
	
	public boolean isGameAutoInc(int gameMode) {
		GameSlot slot = gameSlots.get(gameMode);
		// An unknown mode reports true, which matches the GameSlot default.
		return (slot == null)? true: slot.autoIncrement;
	}
	
	public void setGameFirstUse(int gameMode, boolean value) {
		GameSlot slot = gameSlots.get(gameMode);
		if(slot != null) {
			slot.firstUse = value;
			gameSlots.put(gameMode, slot);
		}
	}
	
	/**
	 * As with auto-increment, a missing slot reads as first use.
	 */
	public boolean isGameFirstUse(int gameMode) {
		GameSlot slot = gameSlots.get(gameMode);
		return (slot == null)? true: slot.firstUse;
	}
	
	/**
	 * Per-mode state whose defaults are speed 450 with auto-increment and first use both on.
	 */
	private class GameSlot {
		public int speed;
		boolean autoIncrement;
		boolean firstUse;
		
		GameSlot() {
			speed = 450;
			autoIncrement = true;
			firstUse = true;
		}
	}
}
