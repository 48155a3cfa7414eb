/*
 * Creates and upgrades UserFollowingTable, which holds followed users per UserId, in the shared
 * ObreRio SQLite database.
 */
package com.obrerio.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

class UserFollowingDbHelper extends SQLiteOpenHelper {

	/** creates a SQLITE table or Database */
	@SuppressLint("SdCardPath")
	UserFollowingDbHelper(Context context) {
		super(context, "ObreRio", null, 8);
		try {
			String destPath = context.getDatabasePath("ObreRio").getPath();
			File f = new File(destPath);
			// Because onCreate runs only for a new file, the table is also created here when the
			// databases directory exists; if the table is already there, the CREATE throws and the
			// exception is only printed.
			if (f.getParentFile().exists()) {

				this.getWritableDatabase()
						.execSQL(
								"create table UserFollowingTable (_id integer primary key autoincrement, UserId integer, FollowedId integer, FollowedName text,FollowedImage text,FollowedTags text);");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Creates table inside SQLITE database */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("create table UserFollowingTable (_id integer primary key autoincrement, UserId integer, FollowedId integer, FollowedName text,FollowedImage text,FollowedTags text);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** handle the update for version changes, in this case drops table */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("Database", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		// Drops only this table, so every stored following is lost before onCreate recreates it.
		db.execSQL("DROP TABLE IF EXISTS UserFollowingTable");
		onCreate(db);
	}

}
