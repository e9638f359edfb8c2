/*
 * Creates and versions the Beltabex.db SQLite file that holds the single GameStat table used by
 * StatsDao.
 */
package com.beltabex.prefs.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDatabaseHelper extends SQLiteOpenHelper {

	public StatsDatabaseHelper(Context context) {
		// Version 1; raising this number makes onUpgrade run on existing installs.
		super(context, "Beltabex.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(
				"create table if not exists GameStat(" +
				"_id integer primary key autoincrement, " +
				"_game_id integer not null, " +
				"_datetime integer not null, _date text not null, _hour integer not null, " +
				"_playedtime integer not null, " +
				"_wonpoint integer not null, _speed integer not null, " +
				"_score1 integer not null, _score2 integer not null, " +
				"_ref text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// An upgrade discards every stored statistic before the table is recreated empty.
		database.execSQL("DROP TABLE IF EXISTS GameStat");
		onCreate(database);
	}
}
