package com.obrerio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * access to the user followings table of the local database
 * 
 */
public class UserFollowingDao {

	private final Context context;

	private UserFollowingDbHelper dbHelper;

	private SQLiteDatabase database;

	/**
	 * open() must be called before dropTable, since database is null until then.
	 */
	public UserFollowingDao(Context context) {
		this.context = context;
		dbHelper = new UserFollowingDbHelper(this.context);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Drops the table UserFollowingTable
	 */
	public void dropTable() {
		// Throws when the table is absent. The helper constructor creates it again on the next
		// construction.
		database.execSQL("DROP TABLE UserFollowingTable");
	}

	public UserFollowingDao open() {
		this.database = this.dbHelper.getWritableDatabase();
		return this;
	}

}
