package com.obrerio.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

/**
 * To create SQLite database table for todo list
 **/

class TodoDbHelper extends SQLiteOpenHelper {

	@SuppressLint("SdCardPath")
	TodoDbHelper(Context context) {
		// Same file name and version 8 as the other two helpers, so all three read and write one
		// database.
		super(context, "ObreRio", null, 8);
		try {
			String destPath = context.getDatabasePath("ObreRio").getPath();
			File f = new File(destPath);
			if (f.getParentFile().exists()) {
				// execute sqlite string
				this.getWritableDatabase().execSQL(
						"create table TodoTable (todo_id integer primary key autoincrement, todo_type integer,todo_type_id integer,location_id integer,location_name text,title text,todo_end_time real,todo_activation_status integer,reminder_status integer,reminder_id integer,reminder_time real,reminder_type integer,reminder_interval real,lattitude real,longitude real,created_at real);");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** create table for TodoTable */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Errors are only printed, so a failed create leaves the helper usable but without the
			// table.
			db.execSQL("create table TodoTable (todo_id integer primary key autoincrement, todo_type integer,todo_type_id integer,location_id integer,location_name text,title text,todo_end_time real,todo_activation_status integer,reminder_status integer,reminder_id integer,reminder_time real,reminder_type integer,reminder_interval real,lattitude real,longitude real,created_at real);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Drop and recreate the table when the database version changes */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("Database", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS TodoTable");
		onCreate(db);
	}

}
