package com.obrerio.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

/**
 * To create SQLite database and table for notifications
 * 
 */
class NotificationDbHelper extends SQLiteOpenHelper {

	@SuppressLint("SdCardPath")
	NotificationDbHelper(Context context) {
		super(context, "ObreRio", null, 8);
		try {
			String destPath = context.getDatabasePath("ObreRio").getPath();
			File f = new File(destPath);
			// Only tries when the databases directory exists; if the table is already there, the
			// CREATE throws and the exception is just printed.
			if (f.getParentFile().exists()) {
				this.getWritableDatabase().execSQL(
						"create table NotificationTable (_id integer primary key autoincrement, UserId integer, NotifierId integer,NotifierName text,NotifierImage text,NotifierTags text,Message text,BuzzId integer,ActionCode integer,Status integer,Date real);");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** create tables */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("create table NotificationTable (_id integer primary key autoincrement, UserId integer, NotifierId integer,NotifierName text,NotifierImage text,NotifierTags text,Message text,BuzzId integer,ActionCode integer,Status integer,Date real);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** When the database version changes, drop the table and create it again */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("Database", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		// Drops only this table, so all stored notifications are lost before onCreate rebuilds it.
		db.execSQL("DROP TABLE IF EXISTS NotificationTable");
		onCreate(db);
	}

}
