/*
 * Reads and writes per-session game statistics in the GameStat SQLite table through
 * StatsDatabaseHelper. Each public method opens its own handle and closes it before returning, so
 * no connection lives between calls. Sessions are bucketed by game, formatted date and hour:
 * recordSession looks up a bucket with findStat, then either merges into that row or inserts a new
 * one. The query methods aggregate over the table, and sumColumn treats _speed as a
 * playtime-weighted average.
 */
package com.beltabex.prefs.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltabex.util.AppUtils;

import java.util.Date;

public class StatsDao {

	// Database fields
	private final StatsDatabaseHelper helper;
	/**
	 * Order matters because rows are read by index, so 3 is _date and 10 is _ref.
	 */
	private String[] columns = {
			"_id", "_game_id", "_datetime", "_date", "_hour",
			"_playedtime", "_wonpoint", "_speed", "_score1", "_score2", "_ref"};
	private SQLiteDatabase database = null;

	public StatsDao(Context context) {
		helper = new StatsDatabaseHelper(context);
	}

    /**
     * Any handle left from an earlier call is closed before the field is reassigned.
     */
    private void openDatabase(boolean isWritable) {
        if ((database != null) && database.isOpen()) {
            database.close();
        }

        if (isWritable) {
            database = helper.getWritableDatabase();
        } else {
            database = helper.getReadableDatabase();
        }
    }

    private void closeDatabase()  {
    	database.close();
    }
	
	public int getTotalPlayedTime() {
		openDatabase(false);
		
		// An aggregate without GROUP BY returns one row even on an empty table, with a NULL sum.
		Cursor cursor =
				database.query("GameStat",
						new String[]{"SUM(_playedtime) AS sum_playedtime"},
						null, null, null, null, null);
		cursor.moveToFirst();
		int playedTime;
		if(cursor.isAfterLast()) {
			// No record
			closeDatabase();
			cursor.close();
			return 0;
		}
		else {
			closeDatabase();
			playedTime = cursor.getInt(0);
			cursor.close();
			return playedTime;
		}
	}
	
	public Date getFirstPlayDate() {
		openDatabase(false);
		
		Cursor cursor =
				database.query("GameStat", columns,
						null, null, null, null, "_datetime ASC");
		cursor.moveToFirst();
		if(cursor.isAfterLast()) {
			// No record
			closeDatabase();
			cursor.close();
			return null;
		}
		else {
			Date firstDate = AppUtils.parseDate(cursor.getString(3));
			closeDatabase();
			cursor.close();
			return firstDate;
		}
	}
	
	public int getPlayedDayCount() {
		openDatabase(false);
		
		Cursor cursor =
				database.query("GameStat", columns,
						null, null, "_date", null, null);
		cursor.moveToFirst();
		int playedDays;
		if(cursor.isAfterLast()) {
			// No record
			closeDatabase();
			cursor.close();
			return 0;
		}
		else {
			closeDatabase();
			playedDays = cursor.getCount();
			cursor.close();
			return playedDays;
		}
	}
	
	private String buildWhereClause(int game, Date start, Date finish) {
		// Bounds are turned into seconds to match _datetime, and both ends are inclusive; for
		// example, 1,000,000 ms becomes 1000.
		String whereClause = "_datetime >= " + start.getTime() / 1000L;
		whereClause += " AND _datetime <= " + finish.getTime() / 1000L;
		// -1 selects all games
		if(game != -1) {
			whereClause += " AND _game_id = " + game;
		}
		return whereClause;
	}
	
	public int sumColumn(int game, Date start, Date finish, String column) {
		int divisor = 1;
		String whereClause = buildWhereClause(game, start, finish);
		String[] projection = { "SUM(" + column + ") AS _sum" + column };
		
		// Example: speed 400 over 60 and 500 over 40 gives (24000 + 20000) / 100 = 440, truncated
		// by integer division.
		if(column.equalsIgnoreCase("_speed")) {
			// speed is averaged, weighted by played time
			projection[0] = "SUM(" + column + "*" + "_playedtime) AS _sum" + column;
			// The recursive call asks for _playedtime, so it skips this branch, and it opens and
			// closes its own handle before this method opens one.
			divisor = this.sumColumn(game, start, finish, "_playedtime");
			// With no played time, the weighted sum is also 0, so dividing by 1 returns 0.
			if (divisor == 0) {
				divisor = 1;
			}
		}
			
		openDatabase(false);
		
		Cursor cursor =
				database.query("GameStat", projection,
						whereClause, null, null, null, null);
		if(cursor.getCount() == 0) {
			// No record
			closeDatabase();
			cursor.close();
			return 0;
		}
		else {
			cursor.moveToFirst();
			int sum = cursor.getInt(0) / divisor;
			closeDatabase();
			cursor.close();
			return sum;
		}
	}
	
	public void clearAll() {
		openDatabase(true);
		database.delete("GameStat", null, null);
		closeDatabase();
	}
	
	public boolean recordSession(int game,
			Date date, int playedTime, int wonPoint, int speed,
			int score1, int score2) {
		// Zero-length sessions are not stored but still report success.
		if (playedTime == 0) {
			return true;
		}
		
		// Runs before openDatabase(true) because findStat opens and closes the shared handle
		// itself.
		GameStatRecord record = findStat(game, date);
		openDatabase(true);
		
		if(record != null) {
			// previous stat exists
			int mergedSpeed = record.getSpeed() * record.getPlayedTime() + speed * playedTime;
			record.setPlayedTime(record.getPlayedTime() + playedTime);
			mergedSpeed /= record.getPlayedTime();
			record.setSpeed(mergedSpeed);
			record.setWonPoint(record.getWonPoint() + wonPoint);
			record.setScore1(record.getScore1() + score1);
			record.setScore2(record.getScore2() + score2);
			
			ContentValues data = new ContentValues();
			data.put("_playedtime", record.getPlayedTime());
			data.put("_wonpoint", record.getWonPoint());
			data.put("_speed", record.getSpeed());
			data.put("_score1", record.getScore1());
			data.put("_score2", record.getScore2());
			database.update("GameStat", data, "_id = " + record.getId(), null);
		}
		else {
			ContentValues data = new ContentValues();
			data.put("_game_id", game);
			// Stored in seconds, which is the unit buildWhereClause compares against.
			data.put("_datetime", (int)(date.getTime() / 1000L));
			// _date and _hour form the bucket key that findStat matches on.
			data.put("_date", AppUtils.formatDate(date));
			data.put("_hour", AppUtils.getHourOfDay(date));
			data.put("_playedtime", playedTime);
			data.put("_wonpoint", wonPoint);
			data.put("_speed", speed);
			data.put("_score1", score1);
			data.put("_score2", score2);
			database.insert("GameStat", null, data);
		}
		closeDatabase();
		return true;
	}
	
	public GameStatRecord findStat(int game, Date date) {
		openDatabase(false);
		
		String dateString = AppUtils.formatDate(date);
		int hour = AppUtils.getHourOfDay(date);
		
		Cursor cursor =
				database.query("GameStat", columns,
						"_game_id = " + game + " AND _date = '" + dateString + "' AND _hour = " + hour,
						null, null, null, null);
		cursor.moveToFirst();
		if(cursor.isAfterLast()) {
			// No record
			closeDatabase();
			cursor.close();
		}
		else {
			GameStatRecord record = readStat(cursor);
			closeDatabase();
			cursor.close();
			return record;
		}
		
		// null tells recordSession to insert a new row.
		return null;
	}

	/**
	 * Expects a cursor on a row of the full columns projection; _date and _hour are not copied.
	 */
	private GameStatRecord readStat(Cursor cursor) {
		GameStatRecord record = new GameStatRecord();
		record.setId(cursor.getInt(0));
		record.setGameId(cursor.getInt(1));
		// _datetime is stored in seconds
		record.setDate(new Date(cursor.getLong(2) * 1000L));
		record.setPlayedTime(cursor.getInt(5));
		record.setWonPoint(cursor.getInt(6));
		record.setSpeed(cursor.getInt(7));
		record.setScore1(cursor.getInt(8));
		record.setScore2(cursor.getInt(9));
		record.setRef(cursor.getString(10));
		return record;
	}
}
